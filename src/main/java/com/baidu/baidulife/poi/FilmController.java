/*
 * Drives the film section of a screen: a gallery of films, a row of date radio buttons, and a list
 * of showtime rows with a show-more button. The constructor finds these views in rootView and
 * hands each one a listener object built with this controller. The selection lives in filmIndex
 * and timeTableIndex, and getTimes resolves the pair against the provider's MovieItem array.
 * showTimeTable resets the list to the first three times, switchTimeTable appends the next three,
 * and shownTimeCount records how many have been consumed. refresh shows or hides the whole section
 * and reloads the gallery.
 */
package com.baidu.baidulife.poi;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.common.util.Logger2;
import com.baidu.baidulife.common.util.StatHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class FilmController {

    Context context;
    ImageLoader imageLoader;
    /**
     * Picks the bookable row layout in createItemView. It is false until refresh copies the
     * provider's isFilmsAvailable into it.
     */
    Boolean showOrdered;
    LinearLayout orderInfoList;
    /**
     * Position of the checked date button, or -1 when there is none; getTimes treats any
     * out-of-range value as having no times.
     */
    int timeTableIndex;

    /**
     * Index into dataProvider.getItems() of the selected film; while it stays -1, getTimes returns
     * null.
     */
    int filmIndex;
    /**
     * Count of entries in the current times array that have already been consumed; showTimeTable
     * sets it to at most 3, and switchTimeTable continues from it.
     */
    int shownTimeCount;
    ViewGroup showMoreButton;
    DisplayImageOptions imageOptions;
    /**
     * Source of the MovieItem array and of the isFilmsAvailable flag; it is read afresh on every
     * getTimes and refresh call.
     */
    FilmItemsProvider dataProvider;


    private FilmGalleryAdapter galleryAdapter;
    private Gallery gallery;

    RadioGroup dateButtons;
    View rootView;
    PoiLinkCallback listener;

    public FilmController(final Context context, final View rootView,
            final ImageLoader imageLoader, final FilmItemsProvider dataProvider,
            final PoiLinkCallback listener) {

        // With both indexes at -1 nothing is selected, so the showtime list stays empty until a
        // film and a date are chosen.
        timeTableIndex = -1;
        filmIndex = -1;
        showOrdered = false;
        // Gallery images are cached both in memory and on disc.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc().build();


        // The checks run after the field initialisers but before any view lookup. imageLoader and
        // listener are not checked and may be null.
        if (rootView == null) {
            throw new IllegalArgumentException("rootview must not be null!");
        }
        if (context == null) {
            throw new IllegalArgumentException("context must not be null!");
        }
        if (dataProvider == null) {
            throw new IllegalArgumentException("filmDataProvider must not be null!");
        }

        this.rootView = rootView;
        this.context = context;
        this.imageLoader = imageLoader;
        this.dataProvider = dataProvider;
        this.listener = listener;

        // Every lookup assumes rootView's layout holds that id and that the view has the widget
        // type it is cast to.
        dateButtons = (RadioGroup) this.rootView.findViewById(R.id.film_date_btns);
        dateButtons.setOnCheckedChangeListener(new FilmTabCheckListener(this));

        gallery = (Gallery) this.rootView.findViewById(R.id.poi_detail_film_gallery);
        galleryAdapter = new FilmGalleryAdapter(this, (byte) 0);

        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemSelectedListener(new FilmSpinnerSelectListener(this));

        // orderInfoList receives the showtime rows built by showTimeTable and switchTimeTable.
        orderInfoList = (LinearLayout) this.rootView.findViewById(R.id.film_order_info_list);
        showMoreButton = (ViewGroup) this.rootView.findViewById(R.id.show_more_film_order_btn);
        showMoreButton.setOnClickListener(new FilmTabClickListener(this));
    }

    // Position of the date button with the given id, or -1 if none matches
    static int getTimeTableIndex(final FilmController controller, final int checkedId) {
        int index;
        // Matching is by child position: with three buttons and the second one checked, 1 is
        // returned.
        for (index = 0; index < controller.dateButtons.getChildCount(); index++) {
            if (controller.dateButtons.getChildAt(index).getId() == checkedId) {
                return index;
            }
        }
        index = -1;
        return index;
    }

    /**
     * Builds one showtime row from the first MovieSession in time.src_info, or returns null when
     * time is null or has no sessions. anOrdered chooses between a layout with an order button and
     * a layout that shows the theatre instead. Index 0 hides the row's top divider.
     */
    final View createItemView(final int index, final MovieTime time, final Boolean anOrdered) {

        MovieSession session = null;
        if (time != null) {
            final MovieSession[] infos = time.src_info;
            if (infos != null && infos.length > 0) {
                session = infos[0];
            }
        }

        View timeView = null;
        if (session != null) {

            // The time's own time string takes precedence; the session's start_time is used only
            // when it is empty.
            String startTime = time.time;
            if (TextUtils.isEmpty(startTime)) {
                startTime = session.start_time;
            }
            final String type = session.type;
            final String price = session.price;
            final String theatre = session.theather;
            final String keyword = session.makeBookQuery;

            // Unboxed here, so it must not be null; the constructor starts it at false.
            if (anOrdered) {
                timeView = View.inflate(context, R.layout.poi_film_list_order_item_layout, null);
                View divider = null;
                if (index == 0) {
                    divider = timeView.findViewById(R.id.film_order_list_divider);
                    divider.setVisibility(View.GONE);
                }

                TextView timeTextView = (TextView) timeView
                        .findViewById(R.id.film_order_item_start_time);
                TextView typeTextView = (TextView) timeView.findViewById(R.id.film_order_item_type);
                TextView priceTextView = (TextView) timeView
                        .findViewById(R.id.film_order_item_price);
                TextView yuanTextView = (TextView) timeView.findViewById(R.id.film_order_item_yuan);
                View button = timeView.findViewById(R.id.film_order_btn);

                timeTextView.setText(TextUtils.isEmpty(startTime) ? "" : startTime);
                typeTextView.setText(TextUtils.isEmpty(type) ? "" : type);
                // An empty price or the literal "0" shows a dash and hides the currency label; a
                // price of "35" shows 35 with the label visible.
                if (TextUtils.isEmpty(price) || price.equals("0")) {
                    yuanTextView.setVisibility(View.GONE);
                    priceTextView.setText("-");
                } else {
                    yuanTextView.setVisibility(View.VISIBLE);
                    priceTextView.setText(price);
                }
                // The order button carries the session's makeBookQuery string to its listener.
                button.setOnClickListener(new FilmKeywordClickListener(this, keyword));
            } else {
                timeView = View.inflate(context, R.layout.poi_film_list_no_order_item_layout, null);
                View divider = null;
                if (index == 0) {
                    divider = timeView.findViewById(R.id.film_no_order_list_divider);
                    divider.setVisibility(View.GONE);
                }

                TextView timeTextView = (TextView) timeView
                        .findViewById(R.id.film_no_order_item_start_time);
                TextView typeTextView = (TextView) timeView
                        .findViewById(R.id.film_no_order_item_type);
                TextView theatreTextView = (TextView) timeView
                        .findViewById(R.id.film_no_order_item_theatre);
                TextView priceTextView = (TextView) timeView
                        .findViewById(R.id.film_no_order_item_price);
                TextView yuanTextView = (TextView) timeView.findViewById(R.id.film_no_order_yuan);

                timeTextView
                        .setText(TextUtils.isEmpty(startTime) ? "" : startTime);
                typeTextView.setText(TextUtils.isEmpty(type) ? "" : type);
                theatreTextView.setText(TextUtils.isEmpty(theatre) ? ""
                        : theatre);

                if (TextUtils.isEmpty(price) || price.equals("0")) {
                    yuanTextView.setVisibility(View.GONE);
                    priceTextView.setText("-");
                } else {
                    yuanTextView.setVisibility(View.VISIBLE);
                    priceTextView.setText(price);
                }
            }
        }

        return timeView;
    }

    /**
     * Fills the name, score, type and length views of rootView from one MovieItem, hiding each
     * view whose field is empty; item must not be null.
     */
    static void fillWidgetsWithMovieInfo(final FilmController controller, final MovieItem item) {
        final TextView nameView = (TextView) controller.rootView.findViewById(R.id.poi_film_name);
        final TextView pointView = (TextView) controller.rootView.findViewById(R.id.poi_film_point);
        final TextView typeView = (TextView) controller.rootView.findViewById(R.id.poi_film_type);
        final TextView lengthView = (TextView) controller.rootView.findViewById(R.id.poi_film_length);

        nameView.setText(!TextUtils.isEmpty(item.movie_name) ? item.movie_name : "");
        if (!TextUtils.isEmpty(item.movie_name)) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.movie_name);
        } else {
            nameView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.movie_score)) {
            pointView.setVisibility(View.VISIBLE);
            // For a score of "8.5" the text becomes "8.5" plus one appended character, and only
            // that last character, span 3 to 4, is drawn at 0.66 of the normal size.
            final SpannableString scoreText = new SpannableString(new StringBuilder(String.valueOf(item.movie_score))
                    .append("\u5206").toString());
            // Shrink the trailing unit character
            final int start = scoreText.length() - 1;
            final int end = scoreText.length();
            scoreText.setSpan(new RelativeSizeSpan(0.66F), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointView.setText(scoreText);
        } else {
            pointView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.movie_type)) {
            // The type and length lines each prepend a string-resource label to the raw field
            // text.
            final String label = App.getInstance().getResources().getString(R.string.POI_details_film_type);
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(new StringBuilder(String.valueOf(label)).append(item.movie_type).toString());
        } else {
            typeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.movie_length)) {
            final String label = App.getInstance().getResources().getString(R.string.POI_details_film_length);
            lengthView.setVisibility(View.VISIBLE);
            lengthView.setText(new StringBuilder(String.valueOf(label)).append(item.movie_length).toString());
        } else {
            lengthView.setVisibility(View.GONE);
        }
    }

    /**
     * Relabels the date buttons from item.time_table. Buttons past the table's length are hidden,
     * the others get their date text, and the first visible one is checked. clearCheck runs first,
     * so that setChecked is a real change even for a button that was checked before. With two
     * dates and four buttons, buttons 0 and 1 show dates, buttons 2 and 3 are hidden, and button 0
     * ends up checked.
     */
    static void refreshOrderTable(final FilmController controller, final MovieItem item) {
        if (controller.dateButtons != null) {
            int count;
            MovieSchedule[] timeTables;
            if (item != null) {
                timeTables = item.time_table;
                count = timeTables.length;
            } else {
                timeTables = null;
                // With no item every button is hidden and none is checked.
                count = 0;
            }
            final int childCount = controller.dateButtons.getChildCount();
            controller.dateButtons.clearCheck();
            boolean checked = false;
            for (int index = 0; index < childCount; index++) {
                final RadioButton button = (RadioButton) controller.dateButtons.getChildAt(index);
                // INVISIBLE rather than GONE keeps the hidden buttons' space in the row.
                button.setVisibility(index >= count ? View.INVISIBLE : View.VISIBLE);
                if (index < count) {
                    String date = timeTables[index].date;
                    if (TextUtils.isEmpty(date)) {
                        date = "";
                    }
                    button.setText(date);
                }
                // Check the first visible date button
                if (!checked && button.getVisibility() == View.VISIBLE) {
                    button.setChecked(true);
                    checked = true;
                }
            }
            return;
        }
    }

    /**
     * Resolves filmIndex, then timeTableIndex, to the selected schedule's times. A null or
     * out-of-range value at any step gives null.
     */
    final MovieTime[] getTimes() {
        MovieTime[] times = null;
        if (dataProvider != null && dataProvider.getItems() != null) {
            final MovieItem[] items = dataProvider.getItems();
            if (filmIndex < 0 || filmIndex >= items.length) {
                times = null;
            } else {
                final MovieItem item = items[filmIndex];
                if (item == null) {
                    times = null;
                } else {
                    final MovieSchedule[] timeTables = item.time_table;
                    if (timeTables == null || timeTableIndex < 0
                            || timeTableIndex >= timeTables.length) {
                        times = null;
                    } else {
                        final MovieSchedule timeTable = timeTables[timeTableIndex];
                        if (timeTable == null) {
                            times = null;
                        } else {
                            times = timeTable.times;
                        }
                    }
                }
            }
        }
        return times;
    }

    // Appends up to three more order rows to the list
    static void switchTimeTable(final FilmController controller) {
        // Continues from the number of times already handled, so rows already shown are not added again.
        final MovieTime[] times = controller.getTimes();
        if (times != null && times.length >= 0) {
            // With 7 times and 3 already shown, end becomes 6 and rows 3 to 5 are added. The next
            // call clamps end to 7, adds row 6 and hides the show-more button.
            int index = controller.shownTimeCount;
            int end = index + 3;
            if (end >= times.length) {
                controller.showMoreButton.setVisibility(View.GONE);
                end = times.length;
            }
            // The count advances before the rows are built, so times whose row comes back null are
            // counted as well.
            controller.shownTimeCount = end;
            for (; index < end; index++) {
                final View view = controller.createItemView(index, times[index], controller.showOrdered);
                if (view != null) {
                    final int height = App.getInstance().getResources()
                            .getDimensionPixelSize(R.dimen.poi_detail_movie_list_item_height);
                    // -1 is MATCH_PARENT width; each row gets the fixed
                    // poi_detail_movie_list_item_height as its height.
                    controller.orderInfoList.addView(view, new LinearLayout.LayoutParams(-1, height));
                }
            }
        } else {
            controller.showMoreButton.setVisibility(View.GONE);
        }
    }

    // Rebuilds the list with the first three order rows
    static void showTimeTable(final FilmController controller) {
        Logger2.debug("flimController", "resetFilmOrderInfoList");
        // The list is emptied and shownTimeCount is zeroed before the times are read, so a new
        // film or date never keeps rows from the previous selection.
        if (controller.orderInfoList.getChildCount() > 0) {
            controller.orderInfoList.removeAllViews();
        }
        if (View.GONE != controller.showMoreButton.getVisibility()) {
            controller.showMoreButton.setVisibility(View.GONE);
        }
        controller.shownTimeCount = 0;
        final MovieTime[] times = controller.getTimes();
        if (times != null && times.length > 0) {
            // The button appears only when there are more than three times. Five times show rows 0
            // to 2 plus the button; two times show both rows without it.
            controller.showMoreButton.setVisibility(times.length > 3 ? View.VISIBLE : View.GONE);
            final int count = Math.min(3, times.length);
            controller.shownTimeCount = count;
            for (int index = 0; index < count; index++) {
                final View view = controller.createItemView(index, times[index], controller.showOrdered);
                if (view != null) {
                    final int height = App.getInstance().getResources()
                            .getDimensionPixelSize(R.dimen.poi_detail_movie_list_item_height);
                    controller.orderInfoList.addView(view, new LinearLayout.LayoutParams(-1, height));
                }
            }
        } else {
            controller.showMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a statistics event through StatHelper built from the buy-ticket id string, the
     * detail-page string and the buy-ticket name string, with null as the last argument.
     */
    static void switchToKeywords(final FilmController controller) {
        final Context context = controller.context;
        StatHelper.sendStat(App.getInstance().getString(R.string.poi_film_list_buy_ticket_id),
                App.getInstance().getString(R.string.POI_detail),
                App.getInstance().getString(R.string.poi_film_list_buy_ticket_name), null);
    }

    /**
     * Shows rootView only when the provider has at least one item, and only then updates
     * showOrdered. The gallery adapter is told to reload in both cases.
     */
    public final void refresh() {
        if (dataProvider != null && dataProvider.getItems() != null
                && dataProvider.getItems().length > 0) {
            rootView.setVisibility(View.VISIBLE);
            showOrdered = dataProvider.isFilmsAvailable();
        } else {
            rootView.setVisibility(View.GONE);
        }
        if (galleryAdapter != null) {
            galleryAdapter.notifyDataSetChanged();
        }
    }
}
