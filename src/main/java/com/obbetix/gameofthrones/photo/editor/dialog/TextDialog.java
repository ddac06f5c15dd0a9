/*
 * Dialog for composing a text sticker. Typing into the edit field is mirrored into a preview
 * TextView, a color picker sets the preview's text color, and a horizontal list built from the
 * "fonts" asset folder sets its typeface. The color, text and font buttons each hide the other
 * panels, show their own, and disable their own button to mark the active mode. The tick button
 * dismisses the dialog and passes a bitmap drawn from the preview to the TextDoneListener.
 * setLandscape and setTextDoneListener return the dialog, so calls can be chained before show().
 */
package com.obbetix.gameofthrones.photo.editor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chiralcode.colorpicker.ColorChangeListener;
import com.chiralcode.colorpicker.ColorPicker;
import com.obbetix.gameofthrones.photo.editor.R;
import com.obbetix.gameofthrones.photo.editor.listeners.TextDoneListener;
import com.obbetix.gameofthrones.photo.editor.utils.Utils;

import java.io.IOException;

public class TextDialog extends Dialog implements View.OnClickListener, ColorChangeListener, TextWatcher {

    private Context mContext;
    ImageView ivColor, ivText, ivFont, ivTick, ivCross;
    TextView tvPreview;
    LinearLayout llFonts;
    ColorPicker colorPicker;
    EditText etText;
    HorizontalScrollView svFonts;
    RelativeLayout rlRoot;
    boolean landscape;

    TextDoneListener mTextDoneListener;

    public TextDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.mContext = context;
    }

    public TextDialog setLandscape(boolean landscape) {
        this.landscape = landscape;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the layout's own views are drawn, with no
        // default dialog frame behind them.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_view_text);
        // Touches outside do not dismiss the dialog, so the cross and tick buttons are the
        // on-screen ways to close it.
        setCanceledOnTouchOutside(false);
        rlRoot = findViewById(R.id.rl_root);

        llFonts = findViewById(R.id.llFonts);
        svFonts = findViewById(R.id.svFonts);
        tvPreview = findViewById(R.id.tvPreview);
        ivColor = findViewById(R.id.ivColor);
        ivText = findViewById(R.id.ivText);
        ivFont = findViewById(R.id.ivFont);
        ivTick = findViewById(R.id.ivTick);
        ivCross = findViewById(R.id.ivCross);
        colorPicker = findViewById(R.id.colorPicker);
        etText = findViewById(R.id.etText);
        // Start in text mode: font and color panels hidden, edit field left visible, and the text
        // button disabled to mark it as the active panel.
        svFonts.setVisibility(View.GONE);
        colorPicker.setVisibility(View.GONE);
        color = Color.BLACK;
        colorPicker.setColor(color);
        ivText.setEnabled(false);

        colorPicker.setColorChangeListener(this);

        // Must run after llFonts is looked up, because loadFonts adds a row to it for each font.
        loadFonts();

        ivColor.setOnClickListener(this);
        ivText.setOnClickListener(this);
        ivFont.setOnClickListener(this);
        ivCross.setOnClickListener(this);
        ivTick.setOnClickListener(this);

        etText.addTextChangedListener(this);
    }

    public TextDialog setTextDoneListener(TextDoneListener mTextDoneListener) {
        this.mTextDoneListener = mTextDoneListener;
        return this;
    }

    /**
     * The bitmap has the preview's current laid-out size; Bitmap.createBitmap throws for a zero
     * width or height. If memory runs out, RGB_565 halves the cost but drops the alpha channel.
     * For example, 600x200 needs 480,000 bytes as ARGB_8888 and 240,000 as RGB_565.
     */
    private Bitmap generateBitmap(){
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(tvPreview.getWidth(), tvPreview.getHeight(), Bitmap.Config.ARGB_8888);
        }catch (OutOfMemoryError outOfMemoryError){
            bitmap = Bitmap.createBitmap(tvPreview.getWidth(), tvPreview.getHeight(), Bitmap.Config.RGB_565);
        }

        Canvas canvas = new Canvas(bitmap);
        tvPreview.draw(canvas);

        return bitmap;
    }

    /**
     * Each font row carries its Typeface as its view tag (set in loadFonts), so a click only has
     * to read the tag and apply it to the preview.
     */
    View.OnClickListener fontClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Typeface typeface = (Typeface) v.getTag();
            tvPreview.setTypeface(typeface);
        }
    };

    /**
     * Creates one Typeface per file in assets/fonts, inflates an item_font row showing its own
     * name in that typeface, and tags the row with the Typeface for fontClickListener. If listing
     * the folder throws IOException, the trace is printed and no rows are added.
     */
    public void loadFonts(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        try {
            String fontNames[] = mContext.getAssets().list("fonts");
            for (int i = 0; i < fontNames.length; i++){
                String font = fontNames[i];
                Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/"+font);
                Log.e("Font", font);
                View view = inflater.inflate(R.layout.item_font, null);
                view.setTag(tf);
                ((TextView)view.findViewById(R.id.tvFont)).setTypeface(tf);
                view.setOnClickListener(fontClickListener);
                llFonts.addView(view);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Color mode: reset all panels and buttons, then show the picker and disable its own
            // button. The keyboard is hidden via an Activity cast, so the dialog must be built
            // with an Activity context or this throws ClassCastException.
            case R.id.ivColor:
                hideAll();
                enableButtons();
                colorPicker.setVisibility(View.VISIBLE);
                ivColor.setEnabled(false);
                Utils.hideSoftKeyboard((Activity)mContext);
                break;

            case R.id.ivCross:
                this.dismiss();
                break;

            case R.id.ivFont:
                hideAll();
                enableButtons();
                svFonts.setVisibility(View.VISIBLE);
                ivFont.setEnabled(false);
                Utils.hideSoftKeyboard((Activity)mContext);
                break;

            // Text mode is the only mode that leaves the soft keyboard alone.
            case R.id.ivText:
                hideAll();
                enableButtons();
                etText.setVisibility(View.VISIBLE);
                ivText.setEnabled(false);
                break;

            case R.id.ivTick:
                // Whitespace-only text counts as empty: a toast is shown and the dialog stays
                // open.
                if (tvPreview.getText().toString().trim().isEmpty()){
                    Toast.makeText(mContext, "Please enter text!", Toast.LENGTH_LONG).show();
                    return;
                }
                // If no listener is set, the dialog closes and the rendered text is not delivered
                // anywhere.
                this.dismiss();
                if (mTextDoneListener != null){
                    mTextDoneListener.onTextDone(generateBitmap());
                }
                break;
        }
    }

    /**
     * Holds only the initial color given to the picker in onCreate; later picks go straight to the
     * preview and do not change this field.
     */
    int color;
    @Override
    public void onChangeColor(int newColor) {
        tvPreview.setTextColor(newColor);
    }

    /**
     * Re-enables all three mode buttons so the caller can then disable just the newly active one.
     */
    public void enableButtons(){
        ivText.setEnabled(true);
        ivColor.setEnabled(true);
        ivFont.setEnabled(true);
    }

    /**
     * Hides all three panels so exactly one can be shown afterwards.
     */
    public void hideAll(){
        etText.setVisibility(View.GONE);
        colorPicker.setVisibility(View.GONE);
        svFonts.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Copies the whole current text into the preview on every edit, so the preview always matches
     * the edit field. The other two TextWatcher callbacks do nothing.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        tvPreview.setText(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
