/*
 * Binds an expandable list in which each parent is a HeaderItem title row with an arrow and each
 * child is a SingerModel row. It builds on the bignerdranch ExpandableRecyclerAdapter. The
 * library's create and bind callbacks delegate to createHeaderHolder, createSingerHolder,
 * bindHeader and bindSinger. The bind methods cast the items, so parents must be HeaderItem and
 * children SingerModel. Singer rows show the name, the age and a reformatted birth date through
 * the shared CommonUtils helper. A row tap opens the profile screen, an image tap opens the
 * birthday card screen, and a cake icon turns green when the birthday falls on today.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Activity.BirthdayCardActivity;
import com.meldavan.sanamterikasam.Activity.SingerProfileActivity;
import com.meldavan.sanamterikasam.CustomClass.section.HeaderItem;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.List;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class SingerHeaderAdapter extends ExpandableRecyclerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by both holder classes for computing age, reformatting dates and reading today's
     * month and day.
     */
    CommonUtils helper;

    public SingerHeaderAdapter(Context context, List<? extends ParentListItem> parents) {
        super(parents);
        this.context = context;
        inflater = LayoutInflater.from(context);
        helper = new CommonUtils(context);
    }

    public HeaderViewHolder createHeaderHolder(
            final ViewGroup parent) {
        // Passing the parent with false gives the view the parent's layout params without
        // attaching it. The library adds the view itself.
        View view = inflater.inflate(R.layout.single_raw_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int parentPosition, Object child) {
        // A child that is not a SingerModel throws ClassCastException in bindSinger.
        bindSinger((SingerViewHolder) childViewHolder, parentPosition, child);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        bindHeader((HeaderViewHolder) parentViewHolder, parentPosition, parentListItem);
    }

    public void bindHeader(final HeaderViewHolder holder, int parentPosition, ParentListItem column) {
        // Parents must be HeaderItem, otherwise this cast throws.
        holder.bind((HeaderItem) column);
    }

    public void bindSinger(final SingerViewHolder holder, int parentPosition, Object child) {
        final SingerModel singer = (SingerModel) child;
        holder.bind(singer);
    }

    public SingerViewHolder createSingerHolder(final ViewGroup parent) {
        View view = inflater.inflate(R.layout.single_raw_hint, parent, false);
        return new SingerViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parentViewGroup) {
        return createSingerHolder(parentViewGroup);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        return createHeaderHolder(parentViewGroup);
    }

    public class HeaderViewHolder extends ParentViewHolder {

        TextView headerText;
        ImageView arrowImage;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.tv_header);
            arrowImage = itemView.findViewById(R.id.iv_arrow_expand);
        }

        public void bind(HeaderItem headerItem) {
            headerText.setText(headerItem.getTitle());
        }

        @Override
        public void setExpanded(boolean expanded) {
            super.setExpanded(expanded);

            if (expanded) {
                arrowImage.setRotation(180f);
            } else {
                arrowImage.setRotation(0f);
            }
        }

        @Override
        public void onExpansionToggled(boolean init) {
            super.onExpansionToggled(init);
            RotateAnimation rotate;
            if (init) {
                rotate =
                        new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            } else {
                rotate =
                        new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            }

            rotate.setDuration(200);
            rotate.setFillAfter(true);
            arrowImage.startAnimation(rotate);

        }
    }

    public class SingerViewHolder extends ChildViewHolder {
        TextView nameText, ageText, countText;
        ImageView singerImage;
        View itemView;
        FrameLayout pinLayout;

        private SingerViewHolder(final View itemView) {
            super(itemView);

            this.itemView = itemView;
            singerImage = itemView.findViewById(R.id.iv_actor);
            nameText = itemView.findViewById(R.id.tv_single_raw);
            ageText = itemView.findViewById(R.id.tv_age);
            countText = itemView.findViewById(R.id.tv_count);
            pinLayout = itemView.findViewById(R.id.fl_pin_header);

            // Fixes the pin area to the name_padding dimension in width and the full row height.
            // It is applied once per holder, in the constructor.
            pinLayout.setLayoutParams(new LinearLayout.LayoutParams(itemView.getResources().getDimensionPixelSize(R.dimen.name_padding), LinearLayout.LayoutParams.MATCH_PARENT));
        }

        public void bind(final SingerModel singer) {
            nameText.setText(singer.getName());
            // The helper's age for the birth date is wrapped in parentheses. The same raw birth
            // date feeds the reformatted date on the next line.
            ageText.setText("(" + helper.getAgeFromBirthdate(singer.getBirthDate()) + ")");
            countText.setText(helper.reformatUsDate(singer.getBirthDate()));

            // Both listeners are replaced on every bind, so a recycled holder opens the singer it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SingerProfileActivity.class);
                    // The profile screen receives the name under the key "Singer_name", while the
                    // birthday card below receives it under "name".
                    intent.putExtra("Singer_name", singer.getName());
                    context.startActivity(intent);
                }
            });

            singerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BirthdayCardActivity.class);
                    intent.putExtra("name", singer.getName());
                    context.startActivity(intent);
                }
            });

            // Reads the birth date as MM?DD, so "07/14/1980" gives month 7 and day 14. The cake is
            // green only when month and day both match today, and gray otherwise. A short or
            // non-numeric date throws, and the catch shows the gray cake.
            try {
                if (singer.getBirthDate() != null) {
                    int birthMonth = Integer.valueOf(singer.getBirthDate().substring(0, 2));
                    // The helper's month index is treated as zero-based, so adding 1 matches the
                    // 1-12 month in the string. July gives index 6, and 6 + 1 = 7 matches "07".
                    if (birthMonth == helper.getCurrentMonthIndex() + 1) {
                        int day = Integer.valueOf(singer.getBirthDate().substring(3, 5));
                        if (day == helper.getDayOfMonth()) {
                            singerImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.vac_cake));
                            singerImage.setColorFilter(ContextCompat.getColor(context, R.color.green), PorterDuff.Mode.SRC_IN);
                        } else {
                            singerImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.vac_cake));
                            singerImage.setColorFilter(ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN);
                        }
                    } else {
                        singerImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.vac_cake));
                        singerImage.setColorFilter(ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    singerImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.vac_cake));
                    singerImage.setColorFilter(ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure or a too-short date lands here and falls back to the gray cake,
                // just like a non-matching date.
                singerImage.setImageDrawable(itemView.getResources().getDrawable(R.drawable.vac_cake));
                singerImage.setColorFilter(ContextCompat.getColor(context, R.color.gray), PorterDuff.Mode.SRC_IN);
            }

        }
    }
}
