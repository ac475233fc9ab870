/*
 * Builds and shows a rating prompt dialog whose suppression state lives in a private
 * SharedPreferences file named "commentDialog". The Builder collects label texts and two click
 * listeners, then create() inflates the layout, fills in the texts and wires each view, while the
 * dialog constructor loads the saved flag and launch counter. show() checks the flag and, when it
 * displays, increments and saves the counter; showOnce() displays without either. Tapping "no hint
 * again", feedback or comment stores the flag as true, so dialogs constructed later read it back
 * and show() returns early.
 */
package com.tallavel.cardvr.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallavel.cardvr.camera.R;

public class CommentDialog extends Dialog {
    /**
     * Static, so every instance shares it; each constructor reassigns it from preferences, and the
     * "no hint" click sets it directly so show() on an already built instance also stops.
     */
    public static boolean noOpenAgain = false;
    public SharedPreferences sp;
    /**
     * Count of displays made through show(), loaded from and saved back to the "startNum" key.
     */
    private int startNum=0;

    public CommentDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        sp = context.getSharedPreferences("commentDialog", Context.MODE_PRIVATE);
        noOpenAgain = sp.getBoolean("noOpenAgain", false);
        startNum = sp.getInt("startNum", 0);
    }

    /**
     * Returns without displaying when the flag is set; otherwise displays and persists startNum+1,
     * so a stored 2 becomes 3 after this call. commit() writes synchronously, so the new count is
     * stored before the method returns.
     */
    public void show() {
        if(noOpenAgain){
            return;
        }
        if(startNum<3&&startNum>5) return;
        super.show();
        startNum++;
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("startNum", startNum);
        editor.commit();
    }

    /**
     * Displays without checking the flag and without touching the counter, for callers that must
     * show the dialog regardless of earlier choices.
     */
    public void showOnce(){
        super.show();
    }

    /**
     * Only stores values; nothing reaches a view until create(), and any text never set stays null
     * when passed to setText.
     */
    public static class Builder {
        private Context context;
        public OnClickListener goCommentButtonClickListener;
        public OnClickListener feedbackButtonClickListener;
        private String hint,noHintAgain,feedback,goComment;
        private View contentView;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setContentView(View v){
            this.contentView = v;
            return this;
        }

//        提示语
        public Builder setHint(String h){
            this.hint = h;
            return this;
        }
        public Builder setHint(int id){
            this.hint = (String) context.getText(id);
            return this;
        }
//        以后都无需提示文字
        public Builder setNoHintAgain(int id){
            this.noHintAgain = (String) context.getText(id);
            return this;
        }
        public Builder setNoHintAgain(String s){
            this.noHintAgain = s;
            return this;
        }
        public Builder setFeedback(int id){
            this.feedback = (String) context.getText(id);
            return this;
        }
        public Builder setFeedback(String s){
            this.feedback = s;
            return this;
        }
        public Builder setGoComment(int id){
            this.goComment = (String) context.getText(id);
            return this;
        }
        public Builder setGoComment(String s){
            this.goComment = s;
            return this;
        }
//        显示反馈按钮
        public Builder setFeedbackButton(int id, OnClickListener listener)  {
            this.feedback = (String) context.getText(id);
            this.feedbackButtonClickListener = listener;
            return this;
        }
        public Builder setFeedbackButton(String text, OnClickListener listener)  {
            this.feedback = text;
            this.feedbackButtonClickListener = listener;
            return this;
        }
//        显示评论按钮
        public Builder setGoCommentButton(int id, OnClickListener listener)  {
            this.goComment = (String) context.getText(id);
            this.goCommentButtonClickListener = listener;
            return this;
        }
        public Builder setGoCommentButton(String text, OnClickListener listener)  {
            this.goComment= text;
            this.goCommentButtonClickListener = listener;
            return this;
        }

        /**
         * Builds a fresh CommentDialog on each call, so its constructor reloads the saved flag and
         * counter; the anonymous listeners capture this final dialog to reach its sp and dismiss
         * it.
         */
        public CommentDialog create(){
            final CommentDialog dialog = new CommentDialog(context, R.style.Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_comment_layout, null);
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView hintView = view.findViewById(R.id.comment_hint);
            hintView.setText(hint);
            TextView noHintView = view.findViewById(R.id.comment_no_hint);
            noHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the static flag as well as the stored one, so show() on any live
                    // instance returns early without rebuilding the dialog.
                    noOpenAgain = true;
                    SharedPreferences.Editor editor = dialog.sp.edit();
                    editor.putBoolean("noOpenAgain", true);
                    editor.commit();
                    dialog.dismiss();
                }
            });
            noHintView.setText(noHintAgain);
            ImageView close = view.findViewById(R.id.comment_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView feedbackView = view.findViewById(R.id.comment_feedback);
            feedbackView.setText(feedback);
            feedbackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the flag but leaves the static field unchanged, so it takes effect
                    // when the next dialog is constructed. The dialog is dismissed before the
                    // callback, which receives it with BUTTON_NEGATIVE as the button id.
                    SharedPreferences.Editor editor = dialog.sp.edit();
                    editor.putBoolean("noOpenAgain", true);
                    editor.commit();
                    dialog.dismiss();
                    feedbackButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            TextView goCommentView = view.findViewById(R.id.comment_go_comment);
            goCommentView.setText(goComment);
            goCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same sequence as the feedback view, but the callback receives
                    // BUTTON_POSITIVE as the button id.
                    SharedPreferences.Editor editor = dialog.sp.edit();
                    editor.putBoolean("noOpenAgain", true);
                    editor.commit();
                    dialog.dismiss();
                    goCommentButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.setContentView(view);
            return dialog;
        }
    }

}
