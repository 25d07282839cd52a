/*
 * Binds a list of DialogModel items to swipeable cards. Each card shows a Hindi line and an
 * English line, the actor, the movie with its release year, and the category, and has buttons to
 * copy or share the text or to make a photo from it. The adapter owns one interstitial ad, which
 * it loads on construction and reloads each time the ad closes. Tapping the photo button either
 * shows that ad and stores the card position in selectedPosition, or, if no ad is loaded, calls
 * showDialogueChooser directly. When the ad closes, its listener opens the chooser for the stored
 * position.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.sanamterikasam.Activity.ActorProfileActivity;
import com.meldavan.sanamterikasam.Activity.PhotoActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.MyScrollView;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;

/**
 * Binds each DialogModel to a card.
 */
public class DialogueCardAdapter extends BaseAdapter {

    String tag = "_Swipe_stack_adapter";
    CommonUtils helper;
    /**
     * These heights are written by runnables posted from getView. They are shared by every card,
     * so each card's check uses the most recent scroll view height that was recorded.
     */
    int scrollHeight = 0, layoutHeight = 0;
    float dragThreshold = 0.00f, maxRotation = 30f;
    /**
     * Stores the card position for the ad's close listener, which opens the chooser for this card.
     */
    public int selectedPosition;
    private Context context;
    private ArrayList<DialogModel> dialogues;
    /**
     * One interstitial is shared by all cards of this adapter.
     */
    InterstitialAd interstitialAd;

    public DialogueCardAdapter(Context context, ArrayList<DialogModel> dialogues) {
        this.context = context;
        this.dialogues = dialogues;
        helper = new CommonUtils(context);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        // When the ad is dismissed, a new one is requested at once so a later tap can show an ad
        // again, and then the chooser opens for the stored card.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reloadAd();
                showDialogueChooser(selectedPosition);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The first ad is requested here, so isLoaded() can already be true by the time a photo
        // button is tapped.
        interstitialAd.loadAd(adRequest);
    }

    public void reloadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Offers the card's Hindi and English texts as a two-item list. Each item is cut to at most 60
     * characters and given a suffix character. Picking an item starts PhotoActivity with the full
     * chosen text and the card position.
     */
    public void showDialogueChooser(final int position) {
        // Example: a 75-character Hindi line shows its first 60 characters plus the suffix, and a
        // 40-character English line shows whole plus the suffix. The suffix is added in both
        // cases.
        final CharSequence[] items = {
                dialogues.get(position).getHindiDialogue().substring(0, (dialogues.get(position).getHindiDialogue().length() < 60)
                        ? dialogues.get(position).getHindiDialogue().length() : 60) + "\u2026",
                dialogues.get(position).getEnglishDialogue().substring(0, (dialogues.get(position).getEnglishDialogue().length() < 60)
                        ? dialogues.get(position).getEnglishDialogue().length() : 60) + "\u2026"
        };
        AlertDialog.Builder builder;
        // When the mode is 1, the dialog uses the custom dialog style and, after show(), the night
        // background color. Any other mode uses the default builder.
        if (AppPreferences.getCurrentMode(context) == 1) {
            builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(context.getResources().getString(R.string.select_dialogues));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                Intent intent = new Intent(context, PhotoActivity.class);
                // Item indexes follow the items array: 0 is Hindi and 1 is English. The
                // position_for_color extra carries the same card position either way.
                if (item == 0) {
                    intent.putExtra("selected_dialogue", (dialogues.get(position).getHindiDialogue()));
                    intent.putExtra("position_for_color", position);
                    context.startActivity(intent);
                }
                if (item == 1) {
                    intent.putExtra("selected_dialogue", (dialogues.get(position).getEnglishDialogue()));
                    intent.putExtra("position_for_color", position);
                    context.startActivity(intent);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // The window background is set only after show(). Any exception here is printed, and the
        // dialog keeps the look it was built with.
        try {
            if (AppPreferences.getCurrentMode(context) == 1) {
                alert.getWindow().setBackgroundDrawableResource(R.color.night_background);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return dialogues.size();
    }

    @Override
    public Object getItem(int position) {
        return dialogues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item ids are the positions themselves.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        // A recycled card view is reused when one is passed in. All child lookups and listeners
        // are set again on each call, so every listener captures this call's position.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.card_content, parent, false);
        }

        final TextView tvDialoguesHindi = contentView.findViewById(R.id.tv_dialogues_hindi);
        final TextView tvDialoguesEnglish = contentView.findViewById(R.id.tv_dialogues_english);
        final TextView tvActorName = contentView.findViewById(R.id.tv_actor_name);
        final TextView tvMovieName = contentView.findViewById(R.id.tv_movie_name);
        final TextView tvCategory = contentView.findViewById(R.id.tv_category);
        final ImageView ivWhatsappShare = contentView.findViewById(R.id.iv_whatsapp_share);
        final ImageView ivFacebook = contentView.findViewById(R.id.iv_facebook);
        final ImageView ivShare = contentView.findViewById(R.id.iv_share);
        final TextView tvPhotoDialogues = contentView.findViewById(R.id.tv_photo_dialogues);
        final TextView tvCopy = contentView.findViewById(R.id.tv_copy);
        final LinearLayout llSingleRaw = contentView.findViewById(R.id.ll_single_raw);
        final LinearLayout llDialogBox = contentView.findViewById(R.id.ll_dialog_box);
        final MyScrollView scrollView = contentView.findViewById(R.id.scrollView);

        tvDialoguesHindi.setText(dialogues.get(position).getHindiDialogue());
        tvDialoguesEnglish.setText(dialogues.get(position).getEnglishDialogue());
        tvCategory.setText("(" + dialogues.get(position).getCategory() + ")");
        tvActorName.setText(dialogues.get(position).getActorName());
        // Example: if getYearFromDate returns 2015 for the release date of movie X, the text is "
        // | X (2015)".
        tvMovieName.setText(" | " + dialogues.get(position).getMovieName() + " (" + helper.getYearFromDate(dialogues.get(position).getReleaseDate()) + ")");


        tvCopy.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Below Honeycomb only the older text clipboard is used. From Honeycomb on, a
                // ClipData labelled "Dialogues" is set. Both paths copy the Hindi text, then a
                // period and a space, then the English text, and both show the same toast.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk < Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(dialogues.get(position).getHindiDialogue() + ". " + dialogues.get(position).getEnglishDialogue());
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData
                            .newPlainText("Dialogues", dialogues.get(position).getHindiDialogue() + ". " + dialogues.get(position).getEnglishDialogue());
                    clipboard.setPrimaryClip(clip);
                }
                helper.showLongToast(context.getResources().getString(R.string.copy_message));
            }
        });


        tvActorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the actor's profile screen and passes the name under the Actor_name key.
                Intent intent = new Intent(context, ActorProfileActivity.class);
                intent.putExtra("Actor_name", dialogues.get(position).getActorName());
                context.startActivity(intent);
            }
        });

        tvDialoguesHindi.post(new Runnable() {
            @Override
            public void run() {
                int hindiLine = tvDialoguesHindi.getLineCount();
                if (hindiLine <= 6) {
                    tvDialoguesEnglish.getLineCount();
                }
            }
        });

        // Cycles the row background through AppConstants.accentColors. With 5 colors, position 7
        // uses index 7 % 5 = 2. An empty list makes the modulo throw an ArithmeticException.
        int size_of_accent_color = AppConstants.accentColors.size();
        llSingleRaw.setBackgroundColor(contentView.getResources().getColor(AppConstants.accentColors.get(position % size_of_accent_color)));

        // The share goes to one named package. If that app is missing, startActivity throws, and
        // the catch shows a toast instead. Only the Hindi text is shared.
        ivWhatsappShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // This flag drops the launched share screen from the task the next time the
                    // task is reset.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, dialogues.get(position).getHindiDialogue());
                    shareIntent.setPackage("com.whatsapp");
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.showShortToast(context.getResources().getString(R.string.no_whatsapp_app));
                }
            }
        });

        // Works like the share above but targets a different named package and shows its own toast
        // when that app is missing.
        ivFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, dialogues.get(position).getHindiDialogue());
                    shareIntent.setPackage("com.facebook.katana");
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.showShortToast(context.getResources().getString(R.string.no_facebook_app));
                }
            }
        });

        // Unlike the two targeted shares, this one wraps the intent in a system chooser. The catch
        // shows a toast if the start fails.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, dialogues.get(position).getHindiDialogue());
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.showShortToast(context.getResources().getString(R.string.no_sharing_app));
                }
            }
        });

        // Show the interstitial first if one is ready; the chooser then opens when it closes
        tvPhotoDialogues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no ad has loaded, the chooser opens directly and selectedPosition is left
                // unchanged.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    selectedPosition = position;
                } else {
                    showDialogueChooser(position);
                }
            }
        });


        // Enable scrolling only when the dialogue box is taller than the scroll view
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Records the scroll view's height once it has been laid out.
                scrollHeight = scrollView.getHeight();
            }
        });
        // Runs after the dialogue box has a size and compares its height with the scroll view
        // height recorded above.
        llDialogBox.post(new Runnable() {
            @Override
            public void run() {
                layoutHeight = llDialogBox.getHeight();
                // A scroll height of zero means none has been recorded yet, and then scrolling is
                // left as it is. This code only ever turns scrolling on, never off.
                if (scrollHeight != 0) {
                    if (layoutHeight > scrollHeight)
                        scrollView.setScrolling(true);
                }
            }
        });

        return contentView;
    }
}
