/*
 * Fills a ViewPager with one page per DialogModel, showing the Hindi and English text, the actor,
 * the movie with its release year and the category, on a background colour picked by position.
 * Each page wires copy, share, actor profile and photo actions to its own position. Tapping the
 * dialogue box opens SwipeStackActivity with the category, the position and the whole list. When
 * an interstitial ad has loaded, that ad is shown first, the position is kept in selectedPosition,
 * and the ad's close listener opens the same screen and requests the next ad.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.sanamterikasam.Activity.ActorProfileActivity;
import com.meldavan.sanamterikasam.Activity.PhotoActivity;
import com.meldavan.sanamterikasam.Activity.SwipeStackActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;

public class DialoguePagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<DialogModel> dialogues;
    public CommonUtils utils;
    /**
     * Page index saved when an interstitial is shown, read by onAdClosed to open that page; it
     * holds only the last tapped page.
     */
    public int selectedPosition;
    String category;
    /**
     * Built and first loaded in the constructor; reloadAd requests a new ad after each close so a
     * later tap can show one again.
     */
    InterstitialAd interstitialAd;

    public DialoguePagerAdapter(Context context, ArrayList<DialogModel> dialogues, String category) {
        this.context = context;
        this.dialogues = dialogues;
        utils = new CommonUtils(context);
        this.category = category;
        interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(this.context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            // Once the interstitial is dismissed, open the swipe view at the remembered position
            @Override
            public void onAdClosed() {
                // Requests the next ad before leaving, so the following tap in this adapter finds
                // one loading or loaded.
                reloadAd();
                Intent i = new Intent(context, SwipeStackActivity.class);
                i.putExtra("Selected_category", category);
                i.putExtra("Selected_position", selectedPosition);
                Bundle bundle = new Bundle();
                // Passes the full list so the swipe screen can page through the same dialogues
                // from the selected index; putParcelableArrayList requires DialogModel to be
                // Parcelable.
                bundle.putParcelableArrayList("Parcel_key_of_intent", dialogues);
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts the first load; until it finishes, isLoaded is false and taps open the swipe
        // screen directly.
        interstitialAd.loadAd(adRequest);
    }

    @Override

    public Object instantiateItem(ViewGroup collection, final int position) {
        // Inflated with attachToRoot false and then added by hand, because a PagerAdapter must add
        // its page to the container itself; the same layout is returned as the page key.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.single_raw_dialogues_scrolling, collection, false);
        collection.addView(layout);

        TextView hindiDialogue = layout.findViewById(R.id.tv_dialogues_hindi);
        TextView englishDialogue = layout.findViewById(R.id.tv_dialogues_english);
        TextView actorName = layout.findViewById(R.id.tv_actor_name);
        TextView movieName = layout.findViewById(R.id.tv_movie_name);
        TextView movieCategory = layout.findViewById(R.id.tv_category);
        ImageView whatsapp = layout.findViewById(R.id.iv_whatsapp_share);
        ImageView facebook = layout.findViewById(R.id.iv_facebook);
        ImageView share = layout.findViewById(R.id.iv_share);
        TextView photo = layout.findViewById(R.id.tv_photo);
        TextView copy = layout.findViewById(R.id.tv_copy);
        LinearLayout singleRaw = layout.findViewById(R.id.ll_single_raw);
        final LinearLayout dialogBox = layout.findViewById(R.id.ll_dialog_box);

        hindiDialogue.setText(dialogues.get(position).getHindiDialogue());
        englishDialogue.setText(dialogues.get(position).getEnglishDialogue());
        // The category appears in parentheses, apart from the actor and movie line.
        movieCategory.setText("(" + dialogues.get(position).getCategory() + ")");
        actorName.setText(dialogues.get(position).getActorName());
        // Shows as " | Movie (year)", with the year taken from the release date by
        // CommonUtils.getYearFromDate.
        movieName.setText(" | " + dialogues.get(position).getMovieName() + " (" + utils.getYearFromDate(dialogues.get(position).getReleaseDate()) + ")");

        copy.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Before Honeycomb only the text clipboard in android.text exists; later versions
                // put a ClipData labelled Dialogues on android.content.ClipboardManager. Both
                // store the Hindi text, a period and a newline, then the English text.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(dialogues.get(position).getHindiDialogue() + ".\n" + dialogues.get(position).getEnglishDialogue());
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Dialogues", dialogues.get(position).getHindiDialogue() + ".\n" + dialogues.get(position).getEnglishDialogue());
                    clipboard.setPrimaryClip(clip);
                }
                utils.showLongToast(context.getResources().getString(R.string.copy_message));
            }
        });
        whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Sends only the Hindi text as plain text; setPackage limits the intent to one
                    // app, so startActivity throws when that app is not installed and the catch
                    // shows a toast instead.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra(Intent.EXTRA_TEXT, dialogues.get(position).getHindiDialogue());
                    intent.setPackage("com.whatsapp");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    utils.showShortToast(context.getResources().getString(R.string.no_whatsapp_app));
                }
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    // Same send intent as the handler above, with a different target package and
                    // its own not-installed toast.
                    intent.putExtra(Intent.EXTRA_TEXT, dialogues.get(position).getHindiDialogue());
                    intent.setPackage("com.facebook.katana");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    utils.showShortToast(context.getResources().getString(R.string.no_facebook_app));
                }
            }
        });
        actorName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Passes only the actor name, under the key Actor_name.
                Intent intent = new Intent(context, ActorProfileActivity.class);
                intent.putExtra("Actor_name", dialogues.get(position).getActorName());
                context.startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    final Intent emailIntent = new Intent(
                            Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, dialogues.get(position).getHindiDialogue());
                    // Sets no target package, so the chooser titled Share via lists the apps that
                    // accept plain text.
                    context.startActivity(Intent.createChooser(emailIntent, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                    utils.showShortToast(context.getResources().getString(R.string.no_sharing_app));
                }
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialogueOptions(position);
            }
        });

        // Cycles through the accent colour resources by position: with five colours, page 7 uses
        // colour index 2.
        singleRaw.setBackgroundColor(layout
                .getResources().getColor(AppConstants.accentColors.get(
                        position % AppConstants.accentColors.size())));
        dialogBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When no ad is ready, the swipe screen opens at once with this page's position
                // instead of selectedPosition.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    selectedPosition = position;

                } else {
                    Intent i = new Intent(context, SwipeStackActivity.class);
                    i.putExtra("Selected_category", category);
                    i.putExtra("Selected_position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("Parcel_key_of_intent", dialogues);
                    i.putExtras(bundle);
                    context.startActivity(i);
                }
            }
        });

        return layout;

    }


    /**
     * Offers the Hindi text (item 0) or the English text (item 1) to open in PhotoActivity. Both
     * texts must be non-null.
     */
    public void showDialogueOptions(final int position) {

        // Each option is its text cut to the first 60 chars plus an ellipsis: a 45-char text shows
        // whole with … appended, and an 80-char text shows chars 0 to 59 then ….
        final CharSequence[] items = {dialogues.get(position).getHindiDialogue().substring(0, dialogues.get(position).getHindiDialogue().length() < 60 ? dialogues.get(position).getHindiDialogue().length() :
                60) + "…", dialogues.get(position).getEnglishDialogue().substring(0, dialogues.get(position).getEnglishDialogue().length() < 60 ? dialogues.get(position).getEnglishDialogue().length() : 60) + "…"};
        Builder alert;
        // Mode 1 from AppPreferences selects the AlertDialogCustom style here and the night
        // background after show.
        if (AppPreferences.getCurrentMode(context) == 1) {
            alert = new Builder(context, R.style.AlertDialogCustom);

        } else
            alert = new Builder(context);

        alert.setTitle(context.getResources().getString(R.string.select_dialogues));
        alert.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {

                Intent i = new Intent(context, PhotoActivity.class);
                // item is 0 or 1, matching the two options; both branches start PhotoActivity with
                // the chosen text and the page position under position_for_color.
                if (item == 0) {

                    i.putExtra("selected_dialogue", dialogues.get(position).getHindiDialogue());
                    i.putExtra("position_for_color", position);

                    context.startActivity(i);
                }
                if (item == 1) {
                    i.putExtra("selected_dialogue", dialogues.get(position).getEnglishDialogue());
                    i.putExtra("position_for_color", position);
                    context.startActivity(i);

                }

            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
        // The window background can only be set once the dialog is shown, and any exception here
        // is only printed.
        try {
            if (AppPreferences.getCurrentMode(context) == 1)
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.night_background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added; object is that same view.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return dialogues.size();
    }

    /**
     * Called from onAdClosed; builds a fresh request and loads it into the same interstitial.
     */
    public void reloadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
