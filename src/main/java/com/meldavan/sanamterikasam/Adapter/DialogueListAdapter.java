/*
 * Supplies the rows of a dialogue list. Each row shows the Hindi and English text, actor, movie,
 * release year and category on a background colored by position, with buttons to copy, share, open
 * the actor's profile or pick a line for a photo screen. Tapping a row's text box opens the pager
 * screen at that row, going through an interstitial ad first when one has finished loading; the ad
 * listener reloads the next ad and then opens the pager, using the selectedPosition saved at tap
 * time. A Filter narrows the dialogs field, always scanning the list saved at the first search.
 * The first row also shows a one-time guide pointing at the photo button.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.meldavan.sanamterikasam.Activity.ActorProfileActivity;
import com.meldavan.sanamterikasam.Activity.PhotoActivity;
import com.meldavan.sanamterikasam.Activity.ViewPagerActivity;
import com.meldavan.sanamterikasam.CustomClass.TourGuide.GuideView;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class DialogueListAdapter extends BaseAdapter {
    Activity activity;
    String selectedCategory;
    ArrayList<DialogModel> dialogs;
    /**
     * The row tapped while an ad is shown; onAdClosed reads it to open the pager at that row.
     */
    public int selectedPosition;
    public com.meldavan.sanamterikasam.Utility.CommonUtils utils;
    /**
     * Created and loaded in the constructor and reloaded after each close, so an ad can be shown
     * again on a later tap.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;


    /**
     * Requests a new ad for the existing InterstitialAd; an interstitial is shown once per load,
     * so onAdClosed calls this before a later tap can show another.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public DialogueListAdapter(Activity activity, ArrayList<DialogModel> dialogs, String selectedCategory) {
        this.activity = activity;
        this.dialogs = dialogs;
        utils = new com.meldavan.sanamterikasam.Utility.CommonUtils(activity);
        this.selectedCategory = selectedCategory;

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));

        // Runs when the user closes a shown ad. The pager opens with the same extra keys as the
        // no-ad path in getView, but the position comes from selectedPosition because the tap
        // handler has already returned.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                DialogueListAdapter.this.loadInterstitialAd();

                Intent i = new Intent(activity, ViewPagerActivity.class);
                i.putExtra("Selected_category", selectedCategory);
                i.putExtra("Selected_position", selectedPosition);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Parcel_key_of_intent", dialogs);
                i.putExtras(bundle);
                activity.startActivity(i);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Offers the row's Hindi and English text as two choices and opens PhotoActivity with the full
     * text of the chosen one and the row position.
     */
    public void showDialoguePicker(final int position) {
        // Each choice shows at most the first 60 characters and always gets "…" appended: a
        // 100-character line shows 60 characters plus "…", and a 40-character line shows all 40
        // plus "…".
        final CharSequence[] itemsHindi = {
                dialogs.get(position).getHindiDialogue().substring(0, (dialogs.get(position).getHindiDialogue().length() < 60) ? dialogs.get(position).getHindiDialogue().length() : 60) + "…",
                dialogs.get(position).getEnglishDialogue().substring(0, (dialogs.get(position).getEnglishDialogue().length() < 60) ? dialogs.get(position).getEnglishDialogue().length() : 60) + "…"


        };
        AlertDialog.Builder builder;

        // Mode 1 selects the custom dialog style here and the night background color after the
        // dialog is shown.
        if (com.meldavan.sanamterikasam.CustomClass.AppPreferences.getCurrentMode(activity) == 1) {
            builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle(activity.getResources().getString(R.string.select_dialogues));

        builder.setItems(itemsHindi, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                Intent photoIntent = new Intent(activity, PhotoActivity.class);
                // item is the index in itemsHindi: 0 is the Hindi text and 1 the English text;
                // both send the untruncated string.
                if (item == 0) {
                    photoIntent.putExtra("selected_dialogue", dialogs.get(position).getHindiDialogue());
                    photoIntent.putExtra("position_for_color", position);
                    activity.startActivity(photoIntent);
                }
                if (item == 1) {
                    photoIntent.putExtra("selected_dialogue", dialogs.get(position).getEnglishDialogue());
                    photoIntent.putExtra("position_for_color", position);
                    activity.startActivity(photoIntent);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();


        // The background is set after show() inside a try, so any exception there is printed and
        // the dialog stays up with its default background.
        try {
            if (com.meldavan.sanamterikasam.CustomClass.AppPreferences.getCurrentMode(activity) == 1) {
                alert.getWindow().setBackgroundDrawableResource(R.color.night_background);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the first filtering, then the list dialogs referred to at that moment; every
     * later search scans it, not the previous result.
     */
    public List<DialogModel> filteredDialogs;

    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<DialogModel> matches = new ArrayList<DialogModel>();
                // Keep the full list so later searches start from all dialogues
                if (filteredDialogs == null)
                    filteredDialogs = dialogs;
                if (constraint != null) {
                    if (filteredDialogs != null && filteredDialogs.size() > 0) {
                        for (final DialogModel g : filteredDialogs) {
                            // A row matches if its Hindi text, category, English text, movie or
                            // actor, lowercased, contains the query as typed. A query with
                            // capitals such as "Raj" therefore matches nothing, while "raj" can
                            // match in any of the five fields; an empty query keeps every saved
                            // row.
                            if (g.getHindiDialogue().toLowerCase().contains(constraint.toString()) ||
                                    g.getCategory().toLowerCase().contains(constraint.toString()) ||
                                    g.getEnglishDialogue().toLowerCase().contains(constraint.toString()) ||
                                    g.getMovieName().toLowerCase().contains(constraint.toString()) ||
                                    g.getActorName().toLowerCase().contains(constraint.toString())) {

                                matches.add(g);
                            }
                        }
                    }
                    results.values = matches;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no matches dialogs is left as it was, so the previous rows stay on screen.
                if (((ArrayList<DialogModel>) results.values).size() > 0) {
                    dialogs = (ArrayList<DialogModel>) results.values;
                    notifyDataSetChanged();

                }
            }
        };
        return filter;
    }

    @Override
    public int getCount() {
        // Returns 0 rather than throwing if dialogs is null.
        try {
            return dialogs.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        convertView = LayoutInflater.from(activity).inflate(R.layout.single_raw_dialogues_list, parent, false);
        TextView tvHindi = convertView.findViewById(R.id.tv_dialogues_hindi);
        final TextView tvEnglish = convertView.findViewById(R.id.tv_dialogues_english);
        final LinearLayout llDialogBox = convertView.findViewById(R.id.ll_dialog_box);
        TextView tvActorName = convertView.findViewById(R.id.tv_actor_name);
        TextView tvMovieName = convertView.findViewById(R.id.tv_movie_name);
        TextView tvCategory = convertView.findViewById(R.id.tv_category);
        ImageView ivWhatsapp = convertView.findViewById(R.id.iv_whatsapp_share);
        ImageView ivShare = convertView.findViewById(R.id.iv_share);
        ImageView ivFacebook = convertView.findViewById(R.id.iv_facebook);
        TextView tvPhoto = convertView.findViewById(R.id.tv_photo);
        TextView tvCopy = convertView.findViewById(R.id.tv_copy);

        tvHindi.setText(dialogs.get(position).getHindiDialogue());
        tvEnglish.setText(dialogs.get(position).getEnglishDialogue());
        tvCategory.setText("(" + dialogs.get(position).getCategory() + ")");
        tvActorName.setText(dialogs.get(position).getActorName());
        // The movie line reads " | " + movie + " (" + year + ")", with the year taken from
        // utils.getYearFromDate on the release date.
        tvMovieName.setText(" | " + dialogs.get(position).getMovieName() + " (" + utils.getYearFromDate(dialogs.get(position).getReleaseDate()) + ")");

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before Honeycomb only the older text clipboard exists. Both branches copy the
                // same text, Hindi then English joined by ".\n", so "A" and "B" become "A.\nB".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(dialogs.get(position).getHindiDialogue() + ".\n" + dialogs.get(position).getEnglishDialogue());
                } else {

                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Dialogues", dialogs.get(position).getHindiDialogue() + ".\n" + dialogs.get(position).getEnglishDialogue());
                    clipboard.setPrimaryClip(clip);
                }
                // The confirmation toast shows after either branch.
                utils.showLongToast(activity.getResources().getString(R.string.copy_message));

            }
        });

        tvActorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent actorProfile = new Intent(activity, ActorProfileActivity.class);
                actorProfile.putExtra("Actor_name", dialogs.get(position).getActorName());
                activity.startActivity(actorProfile);
            }
        });


        ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage limits the send to that one app; if it is not installed,
                // startActivity throws and the catch shows the missing-app toast. Only the Hindi
                // text is sent.
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET removes the target app's screen from
                    // this task when the task is reset from the launcher.
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, dialogs.get(position).getHindiDialogue());
                    sendIntent.setPackage("com.whatsapp");
                    activity.startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    utils.showShortToast(activity.getResources().getString(R.string.no_whatsapp_app));
                }
            }
        });
        // Works like the WhatsApp handler but is bound to the Facebook app package.
        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, dialogs.get(position).getHindiDialogue());
                    sendIntent.setPackage("com.facebook.katana");
                    activity.startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    utils.showShortToast(activity.getResources().getString(R.string.no_facebook_app));
                }
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, dialogs.get(position).getHindiDialogue());
                    // The chooser lets the user pick any app that handles text/plain; the catch
                    // shows a toast if starting it fails.
                    activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                    utils.showShortToast(activity.getResources().getString(R.string.no_sharing_app));
                }
            }
        });

        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialoguePicker(position);
            }
        });

        // Uses the same cycling as the category list: with 5 colors, position 6 takes entry 1.
        int color = AppConstants.accentColors.get(position % AppConstants.accentColors.size());
        llDialogBox.setBackgroundColor(convertView.getResources().getColor(color));


        llDialogBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // selectedPosition is set right after show(); the listener reads it only when the
                // ad closes, which happens later.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    selectedPosition = position;
                } else {
                    // With no ad ready, the pager opens at once with the category, the position
                    // and the current dialogs list, which may be the filtered one.
                    Intent i = new Intent(activity, ViewPagerActivity.class);
                    i.putExtra("Selected_category", selectedCategory);
                    i.putExtra("Selected_position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("Parcel_key_of_intent", dialogs);
                    i.putExtras(bundle);
                    activity.startActivity(i);
                }
            }
        });

        // The guide depends on row 0 and on a stored flag. The flag is written before the guide is
        // built, so later bindings of row 0 skip it even if this guide is never dismissed.
        if (position == 0) {
            if (!com.meldavan.sanamterikasam.CustomClass.AppPreferences.isDialoguesAdapterHelpShown(activity)) {
                com.meldavan.sanamterikasam.CustomClass.AppPreferences.setDialoguesAdapterHelpShown(activity, true);

                // Highlights this row's photo button with an overlay and places the description
                // layout below it.
                final GuideView guideView = GuideView.create(activity);
                // Sizes are converted from dp. At density 2.0, the 24dp margin becomes 48px.
                guideView.setTargetView(tvPhoto)
                        .setOverlayColor(0xEE4D4D4D)
                        .setHighlightColor(0xCC8E8E8E)
                        .setBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, activity.getResources().getDisplayMetrics()))
                        .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, activity.getResources().getDisplayMetrics()))
                        .setContentLayout(R.layout.description_photo_dialogues, Gravity.BOTTOM)
                        .setHideOnOutsideTouch(true)
                        .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, activity.getResources().getDisplayMetrics()))
                        .setOutSideTouchHideListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // A touch outside dismisses the guide; returning false leaves the
                                // touch unconsumed.
                                guideView.dismiss();
                                return false;
                            }
                        });

                // tv_ok lives in the description layout set as the guide's content; tapping it
                // closes the guide.
                guideView.setOnViewClickListener(R.id.tv_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guideView.dismiss();
                    }
                });
                guideView.show();
            }
        }
        return convertView;
    }

}
