/*
 * Supplies the views of the film gallery, one picture for each movie held by the owning
 * FilmController's data provider. getCount takes the length of the provider's item array, or 0
 * when the provider or its array is null. getView reuses the recycled view, or inflates a new one
 * at the gallery item size and stores a FilmGalleryHolder as its tag. It then asks the
 * controller's image loader to show that movie's picture. getItem returns null, and each item's id
 * is its position.
 */
package com.baidu.baidulife.poi;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.ImageUrlBuilder;

/**
 * Gallery adapter class (fill with MovieItem)
 */
final class FilmGalleryAdapter extends BaseAdapter {

  @Override
  public final Object getItem(int i) {
    return null;
  }

  @Override
  public final long getItemId(int i) {
    return i;
  }

  @Override
  public final View getView(int position, View view, ViewGroup viewgroup) {
    View vNew = null;
    FilmGalleryHolder holder = null;
    if (view == null) {
      // A new item view is sized from the same width and height dimensions that are later used to
      // build the image URL, so the requested picture matches the cell.
      vNew = View.inflate(owner.context, R.layout.film_gallery_item_layout, null);
      vNew.setLayoutParams(new Gallery.LayoutParams(
          App.getInstance().getResources().getDimensionPixelSize(R.dimen.poi_detail_film_gallery_item_width),
          App.getInstance().getResources().getDimensionPixelSize(R.dimen.poi_detail_film_gallery_item_height)));
      holder = new FilmGalleryHolder(this, (byte) 0);

      holder.image = (ImageView) vNew.findViewById(R.id.film_gallery_item_image);

      vNew.setTag(holder);
    } else {
      vNew = view;
      // A recycled view always carries the holder set in the branch above, so the findViewById
      // lookup is done only once per view.
      holder = (FilmGalleryHolder) vNew.getTag();
    }

    // fill holder
    final String imageUrl = owner.dataProvider.getItems()[position].movie_picture;

    // With no image loader nothing is drawn and the view keeps whatever it showed before. With a
    // loader but an empty URL, null is passed so the loader, not the old picture, decides what a
    // reused view shows.
    if (owner.imageLoader != null && !TextUtils.isEmpty(imageUrl)) {
      String url = ImageUrlBuilder.build(imageUrl,
          App.getInstance().getResources().getDimensionPixelSize(R.dimen.poi_detail_film_gallery_item_width),
          App.getInstance().getResources().getDimensionPixelSize(R.dimen.poi_detail_film_gallery_item_height), 80);
      owner.imageLoader.displayImage(url, holder.image, owner.imageOptions);
    } else if (owner.imageLoader != null) {
      owner.imageLoader.displayImage(null, holder.image, owner.imageOptions);
    }

    return vNew;
  }

  @Override
  public final int getCount() {
    return owner.dataProvider != null && owner.dataProvider.getItems() != null ? owner.dataProvider.getItems().length
        : 0;
  }

  private FilmGalleryAdapter(FilmController filmcontroller) {
    super();
    owner = filmcontroller;
  }

  FilmGalleryAdapter(FilmController filmcontroller, byte unused) {
    this(filmcontroller);
  }

  final FilmController owner;
}
