/*
 * Renders the shared recipe list as cards, each with a name and an image loaded through Picasso.
 * It holds the same ArrayList that MainActivity fills, so changes appear when MainActivity calls
 * notifyDataSetChanged. Tapping a card opens InfoRecipeActivity for that recipe, reports the
 * position to the registered listener, and then asks MainActivity whether to show an interstitial.
 */
package com.privatia.pizza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.RecipeAdapterViewHolder> {
    ArrayList<RecipeModel> mRecipeModelArrayList;
    RecyclerViewClickListener mClickListener;
    Context mContext;
    Activity activity;
    int count = 0;

    /**
     * context must be a MainActivity, because the click handler casts it to call showInterstitial.
     */
    public RecipeAdapter(Context context, ArrayList<RecipeModel> recipeModelArrayList, Activity activity) {
        mContext = context;
        this.activity = activity;
        mRecipeModelArrayList = recipeModelArrayList;
    }
    //создание нового представления
    @Override
    public RecipeAdapter.RecipeAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Создание нового представления
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main, viewGroup, false);
        view.setFocusable(true);
        return new RecipeAdapterViewHolder(view);
    }
    //замена контента отдельного представления (вызывается layout manager-ом)
    @Override
    public void onBindViewHolder(RecipeAdapterViewHolder holder, int position) {
        // - получаем элемент из набора данных по этой позиции
        // - замещаем контент отдельного представления
        RecipeModel recipeModel = mRecipeModelArrayList.get(position);
        holder.nameRecipeTextView.setText(recipeModel.getNameRecipe());
        // fit() sizes the image to the ImageView, so Picasso waits until the view has been
        // measured before loading.
        Picasso.with(mContext)
                .load(recipeModel.getImageRecipe())
                .fit()
                .centerInside()
                .into(holder.iconRecipe);
        // The bound position is stored as the card's tag and read back on click, and the handler
        // is replaced on every bind, so a recycled card reports the position of its latest
        // binding.
        holder.cv.setTag(position);
        holder.cv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int position = (Integer) view.getTag();
                Intent intent = new Intent(mContext, InfoRecipeActivity.class);
                // The extra carries getId(), which RecipeModel returns from its category-id field.
                intent.putExtra("id", mRecipeModelArrayList.get(position).getId());
                mContext.startActivity(intent);
                // setOnClickListener must have run before any tap; MainActivity calls it right
                // after constructing the adapter.
                mClickListener.recyclerViewListClicked(position);
                ((MainActivity) mContext).showInterstitial();
            }
        });


    }
    //возвращает размер данных
    @Override
    public int getItemCount() {
        return mRecipeModelArrayList.size();
    }
    //предоставляют прямую ссылку на все View компоненты каждого элемента
    class RecipeAdapterViewHolder extends RecyclerView.ViewHolder {
        final TextView nameRecipeTextView;
        final ImageView iconRecipe;
        final CardView cv;

        public RecipeAdapterViewHolder(View view) {
            super(view);
            nameRecipeTextView = view.findViewById(R.id.name_recipe_main);
            iconRecipe = view.findViewById(R.id.recipe_icon_main);
            cv = view.findViewById(R.id.cvListRecipe);
        }
    }
    public void setOnClickListener(RecyclerViewClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    /**
     * MainActivity implements this to store the position and count taps.
     */
    public interface RecyclerViewClickListener {
        void recyclerViewListClicked(int position);
    }
}
