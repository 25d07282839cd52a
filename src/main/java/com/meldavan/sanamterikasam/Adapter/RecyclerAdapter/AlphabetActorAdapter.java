/*
 * Lists actors in a flat RecyclerView, showing a letter header above the first actor of each
 * starting letter. It also acts as a SectionIndexer, so a fast-scroll index can jump by letter.
 * The letter map is built once from the list in the constructor, so later changes to the list are
 * not reflected in it. A row tap shows a loaded interstitial ad and stores the position in
 * pendingPosition; the ad's close callback reloads the ad and passes that actor's name to
 * listener. A tap with no ad loaded goes to listener at once.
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
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.Listener.ActorSelectListener;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public class AlphabetActorAdapter extends RecyclerView.Adapter implements SectionIndexer {

    /**
     * Held by reference from the caller; the section data is derived from it only once.
     */
    private ArrayList<ActorModel> actors;
    private Context context;

    CommonUtils helper;
    InterstitialAd interstitialAd;
    public ActorSelectListener listener;
    /**
     * Maps each letter to the first list position with that letter; LinkedHashMap keeps first-seen
     * order.
     */
    private LinkedHashMap<String,Integer> sectionIndexes;
    /**
     * The same letters sorted, so a letter's index here is its section number.
     */
    private ArrayList<String> sectionLetters;
    private String[] sectionArray;
    /**
     * Written when a tap shows the ad, and read in onAdClosed to find which actor to report.
     */
    public int pendingPosition;

    public AlphabetActorAdapter(Context context, ArrayList<ActorModel> data) {
        this.actors= data;
        // buildSections reads only actors, so it can run before context is set.
        buildSections();
        this.context = context;
        helper = new CommonUtils(context);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloading first lets a new ad be ready for the next tap.
                reloadAd();

                // the click that showed the ad is passed on once the ad is closed
                ActorModel item=getActor(pendingPosition);
                if(listener!=null){
                    listener.onActorSelected(item.getName());
                }
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }
    /**
     * An empty name makes substring throw StringIndexOutOfBoundsException; otherwise the first
     * character is upper-cased, so "ajay" and "Ajay" both fall under "A".
     */
    private String firstLetter(ActorModel item) {
        return item.getName().substring(0, 1).toUpperCase();
    }
    // remembers the first position of every starting letter
    private void buildSections() {
        sectionIndexes= new LinkedHashMap<String,Integer>();
        for (int index = 0; index <actors.size(); index++) {
            String sectionHeader =actors.get(index).getName();

            // Every non-empty name records its starting letter, including names of one
            // character. For example, "Aamir", "Ajay", "Bobby" give A→0 and B→2.
            if(sectionHeader.length()>0){
                sectionHeader=sectionHeader.substring(0, 1).toUpperCase();

                if (!sectionIndexes.containsKey(sectionHeader))
                    sectionIndexes.put(sectionHeader, index);
            }
        }

        Set<String> sectionLetterSet = sectionIndexes.keySet();
        sectionLetters = new ArrayList<>(sectionLetterSet);
        // Sorting numbers the sections alphabetically even if the list is not sorted; with the
        // example above the sections are [A, B].
        Collections.sort(sectionLetters);
        sectionArray = new String[sectionLetters.size()];
        sectionLetters.toArray(sectionArray);
    }

    @Override
    public Object[] getSections() {
        return sectionArray;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Every sorted letter is a key of sectionIndexes, so the lookup is never null; a
        // sectionIndex outside the letter list throws IndexOutOfBoundsException.
        return sectionIndexes.get(sectionLetters.get(sectionIndex));
    }

    @Override
    public int getSectionForPosition(int position) {
        // The letter of any non-empty name is in sectionLetters, so this returns its sorted index;
        // with [A, B], position 2 ("Bobby") gives 1.
        return sectionLetters.indexOf(firstLetter(getActor(position)));
    }

    private ActorModel getActor(int position) {
        return actors.get(position);
    }
    @Override
    public int getItemCount() {
        return actors.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlphabetViewHolder(parent ,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AlphabetViewHolder)holder, position);
    }

    public void bindViewHolder(AlphabetViewHolder holder, final int position) {
        final ActorModel actor =getActor(position);
        String firstLetter=firstLetter(actor);
        try {
            // The header shows only on the letter's first position: with A at 0 and B at 2,
            // position 2 shows "B" and position 1 hides it. Errors from unboxing or bind, such as
            // a null birth date, are printed here and leave the row partly bound.
            holder.bind(actor, firstLetter, sectionIndexes.get(firstLetter) == position);
        }catch (Exception e){
            e.printStackTrace();
        }
        // position and actor are captured at bind time, and the listener is replaced on each bind
        // of a recycled holder.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // The name is not sent now; onAdClosed reads it back through pendingPosition.
                    pendingPosition = position;
                } else {
                    if(listener!=null){
                        listener.onActorSelected(actor.getName());
                    }
                }
            }
        });
    }

    public AlphabetViewHolder createAlphabetViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the XML root's layout params, so the next line sets
        // full width and wrapped height.
        View inflated = LayoutInflater.from(context).inflate(R.layout.single_raw_hint, null);
        inflated.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new AlphabetViewHolder(inflated);
    }
    public void reloadAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public class AlphabetViewHolder extends RecyclerView.ViewHolder {

        private final TextView sectionHeader;
        private final TextView nameText;
        private final View rootView;
        private final TextView countText;

        public AlphabetViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameText = rootView.findViewById(R.id.tv_single_raw);
            sectionHeader = rootView.findViewById(R.id.header_text);
            countText = rootView.findViewById(R.id.tv_count);
        }

        public void bind(final ActorModel showroom, String firstLetter,boolean showHeader) {
            nameText.setText(showroom.getName());
            // countText shows the reformatted birth date when there is one; otherwise it is
            // cleared.
            if(!showroom.getBirthDate().equals("")&&showroom.getBirthDate().length()>0)
                countText.setText(helper.reformatUsDate(showroom.getBirthDate()));
            else
                countText.setText("");
            sectionHeader.setText(firstLetter);
            // GONE hides the header and frees its space, so only the first row of each letter is
            // taller.
            sectionHeader.setVisibility(showHeader?View.VISIBLE:View.GONE);
        }
    }
}
