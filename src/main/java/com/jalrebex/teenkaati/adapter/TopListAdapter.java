/*
 * Lists top users, each row showing a profile image loaded with Glide and the user's name.
 * onCreateViewHolder inflates row_top_list into an ItemViewHolder that binds its two views.
 * onBindViewHolder then starts the image load and sets the name for the row's position. The
 * activity given at construction scopes the Glide image requests.
 */
package com.jalrebex.teenkaati.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.model.TopUser;
import com.jalrebex.teenkaati.view.CustomTextView;

import java.util.ArrayList;

public class TopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private ArrayList<TopUser> topListItems;
    /**
     * Passed to Glide.with, which ties the image loads to this activity's lifecycle.
     */
    private Activity mActivity;

    public TopListAdapter(ArrayList<TopUser> topListItems, Activity activity){
        this.topListItems = topListItems;
        this.mActivity = activity;
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        if(topListItems != null) {
            return topListItems.size();
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        ItemViewHolder itemViewHolder = ((ItemViewHolder)viewHolder);

        TopUser topUserItem = topListItems.get(position);


        // The app icon shows while the image loads. Calling into on a reused view replaces that
        // view's earlier request, so a recycled row does not end up with a previous user's
        // picture.
        Glide.with(mActivity)
                .load(topUserItem.getImage())
                .apply(new RequestOptions().placeholder(R.mipmap.teenkaati_app_icon))
                .into(itemViewHolder.ivUserImage);

        itemViewHolder.tvUserName.setText(topUserItem.getName());

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemViewHolder itemView = null;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_top_list, parent,false);
        itemView = new ItemViewHolder(view);

        return itemView;

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivUserImage)
        ImageView ivUserImage;
        @BindView(R.id.tvUserName)
        CustomTextView tvUserName;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }
    }


}
