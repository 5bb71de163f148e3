/*
 * Defines a dialog with a builder that inflates an amount-and-price form under the custom Dialog
 * style. In the dialog, the back arrow and the finish button both just dismiss it. Nothing reads
 * the two input fields, so callers get only a dismissible form from Builder.create().
 */
package com.solratia.buyer.angel_bean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratia.buyer.R;

public class AngelBeanDialog extends Dialog {

    public AngelBeanDialog(Context context) {
        super(context);
    }

    public AngelBeanDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private Bitmap image;

        public Builder(Context context) {
            this.context = context;
        }

        public AngelBeanDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final AngelBeanDialog dialog = new AngelBeanDialog(context,
                    R.style.Dialog);
            // The layout is inflated with no parent, so the WRAP_CONTENT params given to
            // addContentView decide its size.
            View layout = inflater.inflate(R.layout.dialog_anglebean, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
            ImageView back = (ImageView) layout
                    .findViewById(R.id.anglebean_back);
            TextView title = (TextView) layout
                    .findViewById(R.id.anglebean_title);
            EditText acount = (EditText) layout
                    .findViewById(R.id.anglebean_acount);
            EditText price = (EditText) layout
                    .findViewById(R.id.anglebean_price);
            TextView finish = (TextView) layout
                    .findViewById(R.id.anglebean_finish);
            // Back arrow closes the dialog without any other action.
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                }
            });
            // Finish also only dismisses the dialog; the entered amount and price are discarded.
            finish.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                }
            });
           
            // Sets the same inflated layout as the whole content view, replacing what
            // addContentView added; the finds above stay valid because they hold references into
            // this layout.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
