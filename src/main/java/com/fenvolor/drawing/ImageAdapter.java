/*
 * Fills grid tiles inflated from image_item with the name, picture and overlay of the Images entry
 * at each position. Each holder makes its whole tile view clickable and, on a tap, hands the
 * holder's current adapter position to the ClickListener given to setClickListener. That listener
 * is read at tap time, so it must be set before the first tap.
 */
package com.fenvolor.drawing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each tile's picture, name and overlay; a tap is passed on as itemClicked(view, position).
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {
    private List<Images> imagesList;
    private Context context;
    private ClickListener clickListener;

    public ImageAdapter(List<Images> imagesList, Context context) {
        this.imagesList = imagesList;
        this.context = context;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so the layout's params are resolved against it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.image_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Images images = imagesList.get(position);
        holder.name.setText(images.getName());
        holder.icon.setImageResource(images.getIcon());
        holder.overlay.setImageResource(images.getOverlay());
    }

    @Override
    public int getItemCount() {
        return imagesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;
        public ImageView icon, overlay;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            icon = view.findViewById(R.id.icon);
            overlay = view.findViewById(R.id.overlay);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, not at bind time, and is NO_POSITION (-1) while a
            // change to the adapter's data still waits for layout.
            clickListener.itemClicked(view, getAdapterPosition());
        }
    }
}
