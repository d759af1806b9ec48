/*
 * Supplies a RecyclerView with one image per face resource id in faceIds and reports taps as the
 * tapped position. Each item view is itself the ImageView, so the position stored as its tag in
 * bindViewHolder is what onClick reads back from the clicked view before it calls the listener.
 */
package com.ca.dg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ca.dg.R;

public class ChatFaceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private int[] faceIds;
    private ChatFaceClickListener listener;

    public ChatFaceAdapter(int[] faceIds, Context context) {
        this.faceIds = faceIds;
    }

    @Override
    public ChatFaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_chat_face, null);
        ChatFaceViewHolder holder = new ChatFaceViewHolder(view);
        // One shared click handler serves every item. The position comes from the view's tag, not
        // from the holder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChatFaceViewHolder) holder, position);
    }

    public void bindViewHolder(ChatFaceViewHolder holder, int position) {
        holder.image.setImageResource(faceIds[position]);
        // The tag is rewritten on every bind, so a recycled view reports its new position.
        holder.image.setTag(position);
    }

    @Override
    public int getItemCount() {
        return faceIds.length;
    }

    public void setOnItemClickListener(ChatFaceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Taps made before a listener is set are ignored.
            listener.onItemClick(v, (int) v.getTag());
        }
    }


    public static class ChatFaceViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public ChatFaceViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
            // Item size and margins come from dimension resources truncated to int pixels, and
            // they are set on each new holder.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams((int) image.getContext().getResources().getDimension(R.dimen.y60), (int) image.getContext().getResources().getDimension(R.dimen.y63));
            layoutParams.setMargins((int) image.getContext().getResources().getDimension(R.dimen.y13), (int) image.getContext().getResources().getDimension(R.dimen.y3), (int) image.getContext().getResources().getDimension(R.dimen.y1), (int) image.getContext().getResources().getDimension(R.dimen.y3));
            image.setLayoutParams(layoutParams);
        }

    }

    public interface ChatFaceClickListener {
        void onItemClick(View v, int position);
    }

}
