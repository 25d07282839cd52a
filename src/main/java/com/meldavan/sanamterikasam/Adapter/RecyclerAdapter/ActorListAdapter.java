/*
 * Feeds a two-level RecyclerView through the bignerdranch ExpandableRecyclerAdapter. Parent items
 * are headers with a title and an arrow, and child items are actor rows with a name, age,
 * formatted birth date and a cake icon. The library calls the four onCreate/onBind hooks, which
 * hand off to the create and bind helpers. Those helpers cast parents to ActorSection and children
 * to ActorModel, so the group list must hold those types. One CommonUtils made from the
 * constructor's context does the date work for every row, and the same context starts the
 * activities opened from a row.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Activity.ActorProfileActivity;
import com.meldavan.sanamterikasam.Activity.BirthdayCardActivity;
import com.meldavan.sanamterikasam.CustomClass.section.ActorSection;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.List;

public class ActorListAdapter extends com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Built once in the constructor and read by every ActorHintViewHolder, which as an inner class
     * reaches it through the adapter.
     */
    CommonUtils dateHelper;

    /**
     * The context is kept for the life of the adapter, because row clicks later call startActivity
     * on it.
     */
    public ActorListAdapter(Context context, List<? extends com.bignerdranch.expandablerecyclerview.Model.ParentListItem> expandableGroups) {
        super(expandableGroups);
        this.context=context;
        inflater = LayoutInflater.from(context);
        dateHelper=new CommonUtils(context);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        // Every child gets the same single_raw_hint row, so children have one view type.
        return createHintViewHolder(parent);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder onCreateParentViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }
    @Override
    public void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder holder, int flatPosition, Object child) {
        // The holder cast holds because onCreateChildViewHolder only makes ActorHintViewHolder; a
        // child that is not an ActorModel fails in bindHintViewHolder with a ClassCastException.
        bindHintViewHolder((ActorHintViewHolder) holder, flatPosition, child);
    }
    @Override
    public void onBindParentViewHolder(com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder holder, int flatPosition, com.bignerdranch.expandablerecyclerview.Model.ParentListItem group) {
        bindHeader((HeaderViewHolder) holder, flatPosition, group);
    }
    public void bindHintViewHolder(ActorHintViewHolder holder, final int flatPosition, Object child) {
        holder.bind((ActorModel)child,context);
    }

    public void bindHeader(HeaderViewHolder holder, int flatPosition, com.bignerdranch.expandablerecyclerview.Model.ParentListItem group) {
        holder.bind((ActorSection) group);
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row layout params from the parent while
        // leaving attachment to the RecyclerView.
        View view = inflater.inflate(R.layout.single_raw_header, parent, false);
        return new HeaderViewHolder(view);
    }
    public ActorHintViewHolder createHintViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.single_raw_hint, parent, false);
        return new ActorHintViewHolder(view);
    }
    /**
     * Not static, so bind can use the adapter's dateHelper.
     */
    public class ActorHintViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {

        TextView nameText, ageText,countText;
        ImageView actorImage;
        FrameLayout pinLayout;
        View rootView;
        private ActorHintViewHolder(final View itemView) {
            super(itemView);
            this.rootView = itemView;
            actorImage = itemView.findViewById(R.id.iv_actor);
            nameText = itemView.findViewById(R.id.tv_single_raw);
            ageText = itemView.findViewById(R.id.tv_age);
            countText=itemView.findViewById(R.id.tv_count);
            pinLayout = itemView.findViewById(R.id.fl_pin_header);
            // The pin area gets a fixed width from the name_padding dimension and the full row
            // height, replacing what the layout file set; the params are LinearLayout ones, which
            // suit a LinearLayout parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemView.getResources().getDimensionPixelSize(R.dimen.name_padding), LinearLayout.LayoutParams.MATCH_PARENT);
            pinLayout.setLayoutParams(params);
        }

        /**
         * Runs on every bind of a recycled holder, so both click listeners are replaced each time
         * and capture the actor now shown, not one from an earlier binding.
         */
        public void bind(final ActorModel actor, final Context context) {
            nameText.setText(actor.getName());

            // Shows, in parentheses, whatever getAgeFromBirthdate returns for the stored date
            // string.
            ageText.setText("(" + dateHelper.getAgeFromBirthdate(actor.getBirthDate()) + ")");
            countText.setText(dateHelper.reformatUsDate(actor.getBirthDate()));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ActorProfileActivity.class);
                    // The two targets receive the same name under different extra keys:
                    // "Actor_name" here and "name" for the birthday card below.
                    intent.putExtra("Actor_name",actor.getName());
                    context.startActivity(intent);
                }
            });
            actorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, BirthdayCardActivity.class);
                    intent.putExtra("name",actor.getName());
                    context.startActivity(intent);
                }
            });
            // The birth date is read as month in characters 0-1 and day in characters 3-4, e.g.
            // "07/15/1990" gives month 7, day 15. getCurrentMonthIndex is compared after adding 1,
            // so it counts from 0. A null date falls to the gray branch. A short or non-numeric
            // date is caught below and shows the gray cake.
            try {
                // the cake turns green when month and day of the birth date are today
                if (actor.getBirthDate() != null && Integer.valueOf(actor.getBirthDate().substring(0, 2)) == dateHelper.getCurrentMonthIndex() + 1) {
                    if (Integer.valueOf(actor.getBirthDate().substring(3, 5)) == dateHelper.getDayOfMonth()) {
                        // Each branch sets the same cake drawable and differs only in tint, so a
                        // recycled holder never keeps the previous actor's green.
                        actorImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.vac_cake));
                        // SRC_IN keeps only the drawable's shape and fills it with the given
                        // color, so the icon shows as a solid green or gray cake.
                        actorImage.setColorFilter(android.support.v4.content.ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);
                    } else {
                        actorImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.vac_cake));
                        actorImage.setColorFilter(android.support.v4.content.ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    actorImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.vac_cake));
                    actorImage.setColorFilter(android.support.v4.content.ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN);
                }
            } catch (Exception e) {
                // Integer.valueOf throws NumberFormatException and substring throws
                // StringIndexOutOfBoundsException; both end here with the trace printed and the
                // gray cake set.
                e.printStackTrace();
                actorImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.vac_cake));
                actorImage.setColorFilter(android.support.v4.content.ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN);
            }

        }
    }

    /**
     * Header row for one ActorSection: a title plus an arrow whose angle follows the expanded
     * state.
     */
    public class HeaderViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder {
        TextView titleText;
        ImageView arrowImage;
        private HeaderViewHolder(View itemView) {
            super(itemView);
            titleText=itemView.findViewById(R.id.tv_header);
            arrowImage=itemView.findViewById(R.id.iv_arrow_expand);
        }

        public void bind(ActorSection section) {
            titleText.setText(section.getTitle());
        }

        /**
         * The flag alone picks the arrow's resting angle, 180 degrees for true and 0 for false,
         * written to the view's rotation property.
         */
        @Override
        public void setExpanded(boolean animated) {
            super.setExpanded(animated);
            if (animated) {
                arrowImage.setRotation(180f);
            } else {
                arrowImage.setRotation(0f);
            }
        }

        @Override
        public void onExpansionToggled(boolean animated) {
            super.onExpansionToggled(animated);
            // RotateAnimation is drawn on top of the view's rotation property, so the visible end
            // angle is 0 plus whatever setExpanded last set. In Android, positive angles turn clockwise.
            // From 180 the arrow makes a half turn counterclockwise; from -180 it makes a half
            // turn clockwise. Both runs end at the same angle.
            RotateAnimation animation;
            if (animated) {
                animation = new RotateAnimation(180f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                animation = new RotateAnimation(-180f, 0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            }

            // Runs for 200 ms; setFillAfter keeps the end transform after the run, so the arrow
            // does not jump back to its start angle.
            animation.setDuration(200);
            animation.setFillAfter(true);
            // startAnimation replaces any animation still running on the arrow, so quick repeated
            // toggles restart from the new start angle.
            arrowImage.startAnimation(animation);
        }
    }
}
