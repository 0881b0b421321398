/*
 * Keeps the ImageView of one gallery item, stored as the view's tag so FilmGalleryAdapter can
 * reuse it without another lookup.
 */
package com.baidu.baidulife.poi;

import android.widget.ImageView;

/** View holder */
final class FilmGalleryHolder {
  final FilmGalleryAdapter owner;

  ImageView image;

  private FilmGalleryHolder(FilmGalleryAdapter filmgallerygapter) {
    super();
    owner = filmgallerygapter;
  }

  FilmGalleryHolder(FilmGalleryAdapter filmgallerygapter, byte unused) {
    this(filmgallerygapter);
  }

}
