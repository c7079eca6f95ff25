package org.lorrilia.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.adapter.RecordAdapter;
import org.lorrilia.adapter.StyledTextAdapter;
import org.lorrilia.api.ArticleApi;
import org.lorrilia.model.NewsArticle;
import org.lorrilia.model.ScoreEntry;
import org.lorrilia.update.UiHelper;

/**
 * 首页
 */
public final class HomeFragment extends Fragment {
	/**
	 * The three grids are filled here; the article list is filled later by HomeLoadHandler, and
	 * only when the background load succeeds.
	 */
	protected GridView gridTop;
	protected GridView gridMiddle;
	protected GridView gridBottom;
	protected ListView articleList;
	private TextView titleView;
	AppContext app;

	RecordAdapter articleAdapter;
	ArticleApi articleLoader;
	/**
	 * Written by HomeLoadThread off the main thread and read by HomeListItemClickListener; it
	 * stays null until a load has finished.
	 */
	List<NewsArticle> articles;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent, so the view is not attached here; the fragment attaches the
		// view this method returns.
		View view = inflater.inflate(R.layout.fragment_home, null);
		app = (AppContext) getActivity().getApplication();
		// Without a network only a toast is shown; the screen is still built and the load thread
		// still starts.
		if (!app.isNetworkAvailable()) {
			UiHelper.showToastRes(view.getContext(), R.string.network_not_connected);
		}
		gridTop = (GridView) view.findViewById(R.id.gridTop);
		gridMiddle = (GridView) view.findViewById(R.id.gridMiddle);
		gridBottom = (GridView) view.findViewById(R.id.gridBottom);
		articleList = (ListView) view.findViewById(R.id.ArticleList);
		titleView = (TextView) view.findViewById(R.id.TitleText);

		titleView.setOnClickListener(new HomeTitleClickListener(this));
		articleList.setOnItemClickListener(new HomeListItemClickListener(this));

		// The order of these two entries fixes positions 0 and 1, which GridTopClickListener maps
		// to its two actions.
		ArrayList<ScoreEntry> scoreList = new ArrayList<ScoreEntry>();
		ScoreEntry scoreEntry = new ScoreEntry();
		scoreEntry.setTitle("八字算命");
		scoreEntry.setScore(R.style.HomeTileBazi);
		scoreEntry.setSummary("最准的算命软件");
		scoreEntry.setDetail("为你解疑释惑,指点人生");
		scoreEntry.setWeight(R.drawable.home_tile_bazi);
		scoreList.add(scoreEntry);

		ScoreEntry scoreEntry1 = new ScoreEntry();
		scoreEntry1.setTitle("每天运势");
		scoreEntry1.setScore(R.style.HomeTileFate);
		scoreEntry1.setSummary("助你趋吉避凶");
		scoreEntry1.setDetail("把握先机,快人一步");
		scoreEntry1.setWeight(R.drawable.home_tile_fate);
		scoreList.add(scoreEntry1);

		StyledTextAdapter stsAdapter = new StyledTextAdapter(app, scoreList);
		gridTop.setAdapter(stsAdapter);

		List<HashMap<String, Object>> t1 = new ArrayList<HashMap<String, Object>>();
		List<HashMap<String, Object>> t2 = new ArrayList<HashMap<String, Object>>();
		List<HashMap<String, Object>> t3 = new ArrayList<HashMap<String, Object>>();

		// The keys "ItemImage" and "ItemText" must match the from-array given to SimpleAdapter, or
		// the cell views are not bound.
		HashMap<String, Object> item1 = new HashMap<String, Object>();
		item1.put("ItemImage", R.drawable.home_top_bazi);
		item1.put("ItemText", getString(R.string.menu_service_bazi));
		t1.add(item1);

		HashMap<String, Object> item2 = new HashMap<String, Object>();
		item2.put("ItemImage", R.drawable.home_tile_fate);
		item2.put("ItemText", getString(R.string.menu_service_fate));
		t1.add(item2);

		HashMap<String, Object> item6 = new HashMap<String, Object>();
		item6.put("ItemImage", R.drawable.home_top_ceming);
		item6.put("ItemText", getString(R.string.menu_service_ceming));
		t1.add(item6);

		HashMap<String, Object> item7 = new HashMap<String, Object>();
		item7.put("ItemImage", R.drawable.home_top_hehun);
		item7.put("ItemText", getString(R.string.menu_service_hehun));
		t1.add(item7);

		HashMap<String, Object> item8 = new HashMap<String, Object>();
		item8.put("ItemImage", R.drawable.home_top_zeri);
		item8.put("ItemText", getString(R.string.menu_service_zeri));
		t1.add(item8);

		SimpleAdapter saImageItems = new SimpleAdapter(view.getContext(), t1, R.layout.item_home_grid, new String[] { "ItemImage",
				"ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });

		// Positions 0 to 3 of this list are the cases in GridMiddleClickListener, so reordering
		// entries changes which action each cell starts.
		HashMap<String, Object> it5 = new HashMap<String, Object>();
		it5.put("ItemImage", R.drawable.grid_hehun);
		it5.put("ItemText", getString(R.string.menu_service_hehun));
		t2.add(it5);

		HashMap<String, Object> it7 = new HashMap<String, Object>();
		it7.put("ItemImage", R.drawable.grid_qiming);
		it7.put("ItemText", getString(R.string.menu_service_qiming));
		t2.add(it7);

		HashMap<String, Object> it11 = new HashMap<String, Object>();
		it11.put("ItemImage", R.drawable.grid_ceming);
		it11.put("ItemText", getString(R.string.menu_service_ceming));
		t2.add(it11);

		HashMap<String, Object> it12 = new HashMap<String, Object>();
		it12.put("ItemImage", R.drawable.grid_zeri);
		it12.put("ItemText", getString(R.string.menu_service_zeri));
		t2.add(it12);

		SimpleAdapter saImageItems2 = new SimpleAdapter(view.getContext(), t2, R.layout.item_home_grid, new String[] { "ItemImage",
				"ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });

		gridMiddle.setAdapter(saImageItems2);

		// Positions 0 to 3 here match the cases in GridBottomClickListener.
		HashMap<String, Object> it9 = new HashMap<String, Object>();
		it9.put("ItemImage", R.drawable.grid_choujiang);
		it9.put("ItemText", getString(R.string.menu_service_choujiang));
		t3.add(it9);

		HashMap<String, Object> it13 = new HashMap<String, Object>();
		it13.put("ItemImage", R.drawable.grid_ask);
		it13.put("ItemText", getString(R.string.menu_service_ask));
		t3.add(it13);

		HashMap<String, Object> it15 = new HashMap<String, Object>();
		it15.put("ItemImage", R.drawable.grid_help);
		it15.put("ItemText", getString(R.string.menu_service_help));
		t3.add(it15);

		HashMap<String, Object> it16 = new HashMap<String, Object>();
		it16.put("ItemImage", R.drawable.grid_about);
		it16.put("ItemText", getString(R.string.menu_service_about));
		t3.add(it16);

		SimpleAdapter saImageItems3 = new SimpleAdapter(view.getContext(), t3, R.layout.item_home_grid, new String[] { "ItemImage",
				"ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });

		gridBottom.setAdapter(saImageItems3);

		gridTop.setOnItemClickListener(new GridTopClickListener(this));
		gridMiddle.setOnItemClickListener(new GridMiddleClickListener(this));
		gridBottom.setOnItemClickListener(new GridBottomClickListener(this));

		// Started last, after articleList is found, because the handler sets its adapter. The
		// handler keeps this view and builds the adapter from its context.
		HomeLoadHandler handler = new HomeLoadHandler(this, view);
		new HomeLoadThread(this, handler).start();
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
