/*
 * Builder collects the message and two cancel flags; create inflates dialog_loading, puts the
 * message in its text and returns an OwnDialog-styled dialog that is not yet shown.
 */
package com.jaldalio.nbox.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.databinding.DialogLoadingBinding;

/**
 * A waiting dialog showing a message, built with {@link Builder}. Its view is the dialog_loading
 * layout, read through DialogLoadingBinding.
 */
public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        //返回键能否取消
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        //点击外部能否取消
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDailog create() {
            // No parent: the dialog window holds the view, so the root layout's own layout params
            // are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            DialogLoadingBinding binding = DialogLoadingBinding.bind(view);
            // The message may be null, which a TextView shows as empty text.
            binding.loadingText.setText(message);
            LoadingDailog loadingDailog = new LoadingDailog(context, R.style.OwnDialog);
            loadingDailog.setContentView(view);
            // Both flags default to false, so neither the back key nor a tap outside dismisses.
            loadingDailog.setCancelable(isCancelable);
            // Dialog turns cancelable on when outside-cancel is true, so setCancelOutside(true)
            // also lets the back key cancel.
            loadingDailog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDailog;
        }
    }
}
