/*
 * Shows a flat RecyclerView list of singers with a letter header above the first row of each
 * initial, and acts as a SectionIndexer for fast scrolling. The constructor builds the letter
 * index once from the list. letterPositions, letters and letterArray are then read by the section
 * methods and by bindHolder. A row click shows an interstitial ad when one is loaded and remembers
 * the position, and the ad's close callback reports that singer to listener and loads the next ad.
 * When no ad is loaded, the click reports the singer at once.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.Listener.ActorSelectListener;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public class LetterHeaderAdapter extends RecyclerView.Adapter implements SectionIndexer {
    private Context context;
    private ArrayList<SingerModel> singers;
    private CommonUtils helper;
    private String[] letterArray;
    private ArrayList<String> letters;
    /**
     * Maps each upper-cased initial to the index of the first singer with it. bindHolder compares
     * against this index to decide where headers appear.
     */
    private LinkedHashMap<String, Integer> letterPositions;
    /**
     * Position of the row whose click showed the ad. onAdClosed reads it to find which singer to
     * report.
     */
    public int clickedPosition;
    InterstitialAd interstitialAd;

    public LetterHeaderAdapter(Context context, ArrayList<SingerModel> singers) {
        this.singers = singers;
        buildLetterIndex();
        this.context = context;
        helper = new CommonUtils(context);

        // Prepare an Interstitial Ad Listener
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            // Loads the next ad before reporting, so a later click can find a loaded ad. It then
            // looks up the singer at clickedPosition.
            public void onAdClosed() {
                reloadAd();
                SingerModel singer = singerAt(clickedPosition);
                if (listener != null) {
                    listener.onActorSelected(singer.getName());
                }
            }
        });
        // Load ads into Interstitial Ads
        final AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }

    /**
     * An empty name makes substring throw StringIndexOutOfBoundsException, because only
     * buildLetterIndex skips empty names.
     */
    private String firstLetter(SingerModel singer) {
        return singer.getName().substring(0, 1).toUpperCase();
    }

    /**
     * Maps each upper-cased initial to the index of the first singer with it, in list order. Empty
     * names are skipped. Example: ["abba", "Adele", "Bono"] gives {A=0, B=2}.
     * letters and letterArray hold the keys sorted.
     */
    private void buildLetterIndex() {
        letterPositions = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < singers.size(); i++) {
            if (singers.get(i).getName().length() > 0) {
                String name = singers.get(i).getName();
                String firstChar = name.substring(0, 1);
                String letter = firstChar.toUpperCase();
                if (!letterPositions.containsKey(letter)) {
                    letterPositions.put(letter, i);
                }
            }

        }
        Set<String> letterSet = letterPositions.keySet();
        letters = new ArrayList<String>(letterSet);
        Collections.sort(letters);
        // Copies the sorted letters into the array that getSections returns to the fast-scroll
        // widget.
        letterArray = new String[letters.size()];
        letters.toArray(letterArray);
    }

    @Override
    public Object[] getSections() {
        return letterArray;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Turns a section into a list position. With {A=0, B=2}, section 1 is "B", which gives 2.
        // A section index outside letters throws from get.
        return letterPositions.get(letters.get(sectionIndex));
    }

    @Override
    public int getSectionForPosition(int position) {
        // Finds the section by a linear search of the sorted letters. For ["abba", "Adele",
        // "Bono"], position 1 gives "A", which is section 0.
        return letters.indexOf(firstLetter(singerAt(position)));
    }

    private SingerModel singerAt(int position) {
        return singers.get(position);
    }

    @Override
    public int getItemCount() {
        return singers.size();
    }

    public SongViewHolder createHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the row gets no parent layout params. The next line sets
        // full width and wrapped height itself.
        View view = LayoutInflater.from(context).inflate(
                R.layout.single_raw_hint, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return new SongViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SongViewHolder) holder, position);
    }

    public void bindHolder(SongViewHolder holder, final int position) {
        final SingerModel singer = singerAt(position);
        String letter = firstLetter(singer);
        try {
            // The header shows only on the row whose position is the first index for its letter.
            // With {A=0, B=2}, row 1 hides its header. Any exception from bind is printed, and the
            // click listener is still attached.
            holder.bind(singer, letter, letterPositions.get(letter) == position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded ad, the listener call is deferred to onAdClosed. Without one, the
                // singer is reported immediately. Clicks do nothing beyond the ad while listener
                // is null.
                if (interstitialAd.isLoaded()) {

                    interstitialAd.show();
                    clickedPosition = position;

                } else {
                    if (listener != null) {
                        listener.onActorSelected(singer.getName());
                    }
                }

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        private final TextView songText, countText;
        private final View root;
        private final TextView headerText;

        public SongViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            songText = itemView.findViewById(R.id.tv_single_raw);
            headerText = itemView.findViewById(R.id.header_text);
            countText = itemView.findViewById(R.id.tv_count);
        }

        public void bind(SingerModel singer, String letter, boolean showHeader) {
            songText.setText(singer.getName());
            // An empty birth date clears countText.
            if (!singer.getBirthDate().equals("") && singer.getBirthDate().length() > 0)
                countText.setText(helper.reformatUsDate(singer.getBirthDate()));
            else
                countText.setText("");
            headerText.setText(letter);
            headerText.setVisibility(showHeader ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Set from outside the adapter and may be null. Both click paths check for null before calling
     * it.
     */
    public ActorSelectListener listener;

    /**
     * Requests a fresh ad into the same InterstitialAd. It is called after each close, so the next
     * click can show an ad again.
     */
    public void reloadAd() {
        // Load ads into Interstitial Ads
        final AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }
}
