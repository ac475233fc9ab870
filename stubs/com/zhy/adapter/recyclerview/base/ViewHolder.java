/*
 * Stand-in for ViewHolder of the base-adapter library, which no registry serves. Written from
 * this project's callers: it finds an item's views by id.
 */
package com.zhy.adapter.recyclerview.base;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Searches on every call, while the library's holder caches found views by id.
        return (T) itemView.findViewById(viewId);
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }
}
