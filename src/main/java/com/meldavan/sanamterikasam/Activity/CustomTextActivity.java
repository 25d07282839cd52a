/*
 * Edits a piece of styled text over a background that is either a saved photo or an accent colour,
 * and keeps its settings in the shared TextStyle singleton. onCreate binds the views, then
 * restoreSettings copies TextStyle into the widgets, and only after that does setupListeners
 * attach the font grid and radio-group listeners. That order means the restored radio checks do
 * not fire the listeners and write back into TextStyle. An edit made with a text selection adds a
 * span to that range only. An edit made without a selection changes the whole field and is saved
 * to TextStyle. SetDone stores the spanned text and a rendered image of the field in TextStyle,
 * then closes the screen.
 */
package com.meldavan.sanamterikasam.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.FontAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.CustomTypefaceSpan;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.TextStyle;
import com.meldavan.sanamterikasam.Utility.colorpicker.ColorPickerConfig;
import com.meldavan.sanamterikasam.Utility.colorpicker.builder.ColorPickerBuilder;
import com.meldavan.sanamterikasam.Utility.colorpicker.builder.ColorPickerListener;

import java.io.File;

public class CustomTextActivity extends ThemedActivity {

    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    CommonUtils messageHelper;

    @BindView(R.id.et_custom_text)
    EditText et_custom_text;

    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    @BindView(R.id.radioGroup_style)
    RadioGroup radioGroup_style;

    @BindView(R.id.radioGroup_gravity)
    RadioGroup radioGroup_gravity;

    @BindView(R.id.radioBold)
    RadioButton radioBold;
    @BindView(R.id.radioItalic)
    RadioButton radioItalic;
    @BindView(R.id.radioNormal)
    RadioButton radioNormal;

    @BindView(R.id.radio_left)
    RadioButton radio_left;
    @BindView(R.id.radio_center)
    RadioButton radio_center;
    @BindView(R.id.radio_right)
    RadioButton radio_right;

    @BindView(R.id.sb_line_space)
    SeekBar sb_line_space;

    @BindView(R.id.ll_font_list)
    LinearLayout ll_font_list;
    @BindView(R.id.gv_fontList)
    GridView gridView;
    @BindView(R.id.scrollview)
    ScrollView scrollview;

    @BindView(R.id.iv_background)
    ImageView iv_background;

    /**
     * Index from the launching Intent. A negative value means the saved photo is the background;
     * zero or more selects an accent colour.
     */
    int colorPosition = 0;
    /**
     * The typeface used for the whole field. The font grid replaces it even when the font goes
     * only to a selection, so a later whole-text style change in applyStyle uses the most recently
     * picked font.
     */
    Typeface fontTypeface;
    Bitmap backgroundBitmap;
    File tempPhotoFile;
    FontAdapter fontAdapter;

    /**
     * A selection range captured when a button is pressed. The colour dialog callback uses the
     * values stored here, not the selection current when Ok is tapped. Equal values mean there is
     * no selection.
     */
    int selectionStart = 0;
    int selectionEnd = 0;

    InputMethodManager inputMethodManager;

    View focusedView;

    @OnClick(R.id.iv_back_home)
    public void SetBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_clear_all)
    public void ClearAllText() {
        et_custom_text.setText("");

    }

    @OnClick(R.id.iv_done)
    public void SetDone() {
        // Only space characters are removed before the emptiness test. "   " gives length 0 and
        // shows the snackbar, while a lone newline gives length 1 and is accepted.
        String text = et_custom_text.getText().toString().replace(" ", "");
        if (text.length() != 0) {
            // A new SpannableStringBuilder is stored, so the colour and font spans travel with the
            // text into TextStyle.
            TextStyle.getInstance().setText(new SpannableStringBuilder(et_custom_text.getText()));

            et_custom_text.setFocusable(false);
            // The field's drawing cache is copied into a Bitmap, which is wrapped as a
            // BitmapDrawable and saved as TextStyle's background.
            et_custom_text.setDrawingCacheEnabled(true);
            Bitmap b = Bitmap.createBitmap(et_custom_text.getDrawingCache());
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), b);

            TextStyle.getInstance().setBackground(bitmapDrawable);
            TextStyle.getInstance().setBackgroundColor(1);
            // Calling super skips this class's onBackPressed, so the screen closes even while the
            // font list is showing.
            super.onBackPressed();
        } else
            messageHelper.showSnackbar(linearlayout, getResources().getString(R.string.input_valid_string));
    }

    @OnClick(R.id.iv_font)
    public void SetFontPress() {
        // The soft keyboard is hidden first, then the font grid is shown. The font grid stays open
        // until back is pressed or the text field is clicked.
        hideKeyboard();
        ll_font_list.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_text_color)
    public void SetColorPress() {
        selectionStart = et_custom_text.getSelectionStart();
        selectionEnd = et_custom_text.getSelectionEnd();
        ColorPickerBuilder.with(this)
                .setTitle("Choose color")
                .setInitialColor(Color.RED)     // Default Color
                .setPickerStyle(ColorPickerConfig.ColorPickerStyle.FLOWER)
                .setDensity(12)
                .setPositiveButton("Ok", new ColorPickerListener() {
                    @Override
                    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                        // With no selection, or with empty text, the colour goes to the whole
                        // field and is saved in TextStyle. Otherwise it becomes a
                        // ForegroundColorSpan over the captured range. For example, range 2..5 in
                        // "Hello World" colours "llo". EXCLUSIVE_EXCLUSIVE means text typed at
                        // either edge of the range does not take the colour.
                        if (selectionStart == selectionEnd || et_custom_text.getText().length() <= 0) {
                            et_custom_text.setTextColor(selectedColor);
                            TextStyle.getInstance().setTextColor(selectedColor);
                        } else {
                            SpannableStringBuilder str = new SpannableStringBuilder(et_custom_text.getText());

                            str.setSpan(new ForegroundColorSpan(selectedColor), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            et_custom_text.setText(str);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .build()
                .show();
    }

    @OnClick(R.id.et_custom_text)
    public void SetFontlistClose() {
        if (ll_font_list.getVisibility() == View.VISIBLE) {
            ll_font_list.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_text);
        ButterKnife.bind(this);

        restoreSettings();
        setupListeners();
    }

    private void setupListeners() {
        fontAdapter = new FontAdapter(this, AppConstants.fontPaths);
        gridView.setAdapter(fontAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Loads the font at the clicked grid position from assets. The grid and this
                // lookup both use AppConstants.fontPaths, so the positions line up.
                fontTypeface = Typeface.createFromAsset(getAssets(), AppConstants.fontPaths[position]);

                selectionStart = et_custom_text.getSelectionStart();
                selectionEnd = et_custom_text.getSelectionEnd();


                // Without a selection, the font is applied using the saved typeface style and its
                // index is stored in TextStyle. With a selection, only a span is added.
                // EXCLUSIVE_INCLUSIVE lets text typed at the end of the range take the new font.
                if (selectionStart == selectionEnd || et_custom_text.getText().length() <= 0) {
                    et_custom_text.setTypeface(fontTypeface, TextStyle.getInstance().getTypefaceStyle());
                    TextStyle.getInstance().setFontIndex(position);
                } else {
                    SpannableStringBuilder str = new SpannableStringBuilder(et_custom_text.getText());
                    str.setSpan(new CustomTypefaceSpan("", fontTypeface), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    et_custom_text.setText(str);
                }
            }
        });

        radioGroup_gravity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets both the field's gravity and TextStyle's gravity, so
                // restoreSettings can check the matching radio next time.
                if (checkedId == R.id.radio_left) {
                    et_custom_text.setGravity(Gravity.START);
                    TextStyle.getInstance().setGravity(Gravity.START);
                }
                if (checkedId == R.id.radio_center) {
                    et_custom_text.setGravity(Gravity.CENTER);
                    TextStyle.getInstance().setGravity(Gravity.CENTER);
                }
                if (checkedId == R.id.radio_right) {
                    et_custom_text.setGravity(Gravity.END);
                    TextStyle.getInstance().setGravity(Gravity.END);
                }
            }
        });

        radioGroup_style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the radios to applyStyle codes: 0 is bold, 1 is italic, 2 is normal.
                if (checkedId == R.id.radioBold)
                    applyStyle(0);
                if (checkedId == R.id.radioItalic)
                    applyStyle(1);
                if (checkedId == R.id.radioNormal)
                    applyStyle(2);
            }
        });
    }

    // A selection gets a span in the chosen style; without one the style applies to the whole text.
    private void applyStyle(int fontStyle) {
        selectionStart = et_custom_text.getSelectionStart();
        selectionEnd = et_custom_text.getSelectionEnd();
        if (selectionStart != selectionEnd && et_custom_text.getText().length() > 0) {
            SpannableStringBuilder str = new SpannableStringBuilder(et_custom_text.getText());
            // The span's typeface is built from Typeface.DEFAULT, not from fontTypeface. The
            // whole-text branch below uses fontTypeface and also saves the style to TextStyle.
            int spanStyle = fontStyle == 0 ? Typeface.BOLD : (fontStyle == 1 ? Typeface.ITALIC : Typeface.NORMAL);
            str.setSpan(new CustomTypefaceSpan("", Typeface.create(Typeface.DEFAULT, spanStyle)), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            et_custom_text.setText(str);
        } else {
            switch (fontStyle) {
                case 0:
                    et_custom_text.setTypeface(fontTypeface, Typeface.BOLD);
                    TextStyle.getInstance().setTypefaceStyle(Typeface.BOLD);
                    break;
                case 1:
                    et_custom_text.setTypeface(fontTypeface, Typeface.ITALIC);
                    TextStyle.getInstance().setTypefaceStyle(Typeface.ITALIC);
                    break;
                case 2:
                    et_custom_text.setTypeface(fontTypeface, Typeface.NORMAL);
                    TextStyle.getInstance().setTypefaceStyle(Typeface.NORMAL);
                    break;
            }
        }
    }

    private void restoreSettings() {
        iv_search.setVisibility(View.GONE);
        tv_header_name.setText(getResources().getString(R.string.app_name));

        messageHelper = new CommonUtils(this);
        // getFontIndex must be a valid index into fontPaths; otherwise the array lookup throws
        // here while the screen is created.
        fontTypeface = Typeface.createFromAsset(getAssets(), AppConstants.fontPaths[TextStyle.getInstance().getFontIndex()]);
        // A missing extra gives -1, which selects the saved photo as the background. Zero or more
        // picks from AppConstants.accentColors modulo its size.
        colorPosition = getIntent().getIntExtra("position_for_color", -1);
        if (colorPosition < 0) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), ".temp_photo.jpg");
            // Reads .temp_photo.jpg from the root of external storage. If the file is missing or
            // cannot be decoded, decodeFile returns null and the ImageView shows no image.
            backgroundBitmap = BitmapFactory.decodeFile(tempPhotoFile.toString());
            iv_background.setImageBitmap(backgroundBitmap);
        } else {
            // The modulo wraps large positions around. For example, position 7 with 5 accent
            // colours uses colour index 2.
            iv_background.setBackgroundColor(getResources().getColor(AppConstants.accentColors.get(colorPosition % AppConstants.accentColors.size())));
        }

        // Gravity is restored to the field only when saved text exists. The radio selection
        // further down is restored either way.
        if (TextStyle.getInstance().getText() != null) {
            et_custom_text.setText(TextStyle.getInstance().getText());
            et_custom_text.setGravity(TextStyle.getInstance().getGravity());
        }

        // TextStyle's text size doubles as the line-spacing progress. The multiplier is 0.1 + size
        // / 100, so 90 gives 1.0 and 50 gives 0.6. The cast to int truncates any fraction for the
        // SeekBar.
        sb_line_space.setProgress((int) TextStyle.getInstance().getTextSize());
        et_custom_text.setTextColor(TextStyle.getInstance().getTextColor());
        et_custom_text.setTypeface(fontTypeface, TextStyle.getInstance().getTypefaceStyle());

        et_custom_text.setLineSpacing(0, (float) (0.1 + TextStyle.getInstance().getTextSize() / 100.0));
        sb_line_space.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are saved. setProgress above runs before this listener is
                // attached, so that call never reaches it anyway.
                if (fromUser) {
                    TextStyle.getInstance().setTextSize(progress);
                    et_custom_text.setLineSpacing(0, (float) (0.1 + (1.0 * progress) / 100.0));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A saved gravity other than START, LEFT, CENTER, END or RIGHT leaves no radio checked.
        switch (TextStyle.getInstance().getGravity()) {
            case Gravity.START:
            case Gravity.LEFT:
                radio_left.setChecked(true);
                break;
            case Gravity.CENTER:
                radio_center.setChecked(true);
                break;
            case Gravity.END:
            case Gravity.RIGHT:
                radio_right.setChecked(true);
                break;
        }
        // A style value other than BOLD, ITALIC or NORMAL, such as BOLD_ITALIC, leaves no style
        // radio checked.
        switch (TextStyle.getInstance().getTypefaceStyle()) {
            case Typeface.BOLD:
                radioBold.setChecked(true);
                break;
            case Typeface.ITALIC:
                radioItalic.setChecked(true);
                break;
            case Typeface.NORMAL:
                radioNormal.setChecked(true);
                break;
        }
    }

    public void hideKeyboard() {
        // Does nothing when no view has focus, because there is no window token to hide the
        // keyboard from.
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open font list, and only the next one leaves the screen.
        if (ll_font_list.getVisibility() == View.VISIBLE) {
            ll_font_list.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }
}
