/*
 * Builds the home screen: a two-tile top grid, a middle service grid, a bottom utility grid and a
 * news list, each wired to its click listener. The news list starts empty. HomeLoadThread fetches
 * articles in the background, stores them in articles and posts to HomeLoadHandler, which builds
 * articleAdapter on the UI thread. The listeners and the thread read app, articles and
 * articleLoader from this fragment, so app is assigned before any of them is created.
 */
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
	protected GridView gridTop;
	protected GridView gridMiddle;
	protected GridView gridBottom;
	protected ListView articleList;
	private TextView titleView;
	/**
	 * Application object, set in onCreateView and shared by every listener for login checks, state
	 * and starting activities.
	 */
	AppContext app;

	RecordAdapter articleAdapter;
	/**
	 * Created by the load thread on first use and kept for later loads.
	 */
	ArticleApi articleLoader;
	/**
	 * Written by the load thread and read by HomeListItemClickListener; null until the first
	 * non-null fetch.
	 */
	List<NewsArticle> articles;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent; the fragment framework attaches the returned view.
		View view = inflater.inflate(R.layout.fragment_home, null);
		app = (AppContext) getActivity().getApplication();
		// Being offline only shows a toast; the screen is still built and the article load still
		// starts.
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

		ArrayList<ScoreEntry> scoreList = new ArrayList<ScoreEntry>();
		ScoreEntry scoreEntry = new ScoreEntry();
		scoreEntry.setTitle("八字算命");
		// On these tiles the score field carries a style resource id and the weight field a
		// drawable id.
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

		// Two entries, matching the two positions GridTopClickListener handles.
		StyledTextAdapter stsAdapter = new StyledTextAdapter(app, scoreList);
		gridTop.setAdapter(stsAdapter);

		List<HashMap<String, Object>> serviceItems = new ArrayList<HashMap<String, Object>>();
		List<HashMap<String, Object>> middleItems = new ArrayList<HashMap<String, Object>>();
		List<HashMap<String, Object>> bottomItems = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> baziItem = new HashMap<String, Object>();
		baziItem.put("ItemImage", R.drawable.home_top_bazi);
		baziItem.put("ItemText", getString(R.string.menu_service_bazi));
		serviceItems.add(baziItem);

		HashMap<String, Object> fateItem = new HashMap<String, Object>();
		fateItem.put("ItemImage", R.drawable.home_tile_fate);
		fateItem.put("ItemText", getString(R.string.menu_service_fate));
		serviceItems.add(fateItem);

		HashMap<String, Object> cemingItem = new HashMap<String, Object>();
		cemingItem.put("ItemImage", R.drawable.home_top_ceming);
		cemingItem.put("ItemText", getString(R.string.menu_service_ceming));
		serviceItems.add(cemingItem);

		HashMap<String, Object> hehunItem = new HashMap<String, Object>();
		hehunItem.put("ItemImage", R.drawable.home_top_hehun);
		hehunItem.put("ItemText", getString(R.string.menu_service_hehun));
		serviceItems.add(hehunItem);

		HashMap<String, Object> zeriItem = new HashMap<String, Object>();
		zeriItem.put("ItemImage", R.drawable.home_top_zeri);
		zeriItem.put("ItemText", getString(R.string.menu_service_zeri));
		serviceItems.add(zeriItem);

		SimpleAdapter serviceAdapter = new SimpleAdapter(view.getContext(), serviceItems, R.layout.item_home_grid, new String[] { "ItemImage",
				"ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });

		HashMap<String, Object> hehunCell = new HashMap<String, Object>();
		hehunCell.put("ItemImage", R.drawable.grid_hehun);
		hehunCell.put("ItemText", getString(R.string.menu_service_hehun));
		middleItems.add(hehunCell);

		HashMap<String, Object> qimingCell = new HashMap<String, Object>();
		qimingCell.put("ItemImage", R.drawable.grid_qiming);
		qimingCell.put("ItemText", getString(R.string.menu_service_qiming));
		middleItems.add(qimingCell);

		HashMap<String, Object> cemingCell = new HashMap<String, Object>();
		cemingCell.put("ItemImage", R.drawable.grid_ceming);
		cemingCell.put("ItemText", getString(R.string.menu_service_ceming));
		middleItems.add(cemingCell);

		HashMap<String, Object> zeriCell = new HashMap<String, Object>();
		zeriCell.put("ItemImage", R.drawable.grid_zeri);
		zeriCell.put("ItemText", getString(R.string.menu_service_zeri));
		middleItems.add(zeriCell);

		// Middle cells in order hehun, qiming, ceming, zeri are positions 0 to 3 in
		// GridMiddleClickListener, so reordering them changes what each tap opens. Keys ItemImage
		// and ItemText bind to the same-named view ids in item_home_grid.
		SimpleAdapter middleAdapter = new SimpleAdapter(view.getContext(), middleItems, R.layout.item_home_grid, new String[] { "ItemImage",
				"ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });

		gridMiddle.setAdapter(middleAdapter);

		HashMap<String, Object> lotteryCell = new HashMap<String, Object>();
		lotteryCell.put("ItemImage", R.drawable.grid_choujiang);
		lotteryCell.put("ItemText", getString(R.string.menu_service_choujiang));
		bottomItems.add(lotteryCell);

		HashMap<String, Object> askCell = new HashMap<String, Object>();
		askCell.put("ItemImage", R.drawable.grid_ask);
		askCell.put("ItemText", getString(R.string.menu_service_ask));
		bottomItems.add(askCell);

		HashMap<String, Object> helpCell = new HashMap<String, Object>();
		helpCell.put("ItemImage", R.drawable.grid_help);
		helpCell.put("ItemText", getString(R.string.menu_service_help));
		bottomItems.add(helpCell);

		HashMap<String, Object> aboutCell = new HashMap<String, Object>();
		aboutCell.put("ItemImage", R.drawable.grid_about);
		aboutCell.put("ItemText", getString(R.string.menu_service_about));
		bottomItems.add(aboutCell);

		// Bottom cells in order choujiang, ask, help, about match positions 0 to 3 in
		// GridBottomClickListener.
		SimpleAdapter bottomAdapter = new SimpleAdapter(view.getContext(), bottomItems, R.layout.item_home_grid, new String[] { "ItemImage",
				"ItemText" }, new int[] { R.id.ItemImage, R.id.ItemText });

		gridBottom.setAdapter(bottomAdapter);

		gridTop.setOnItemClickListener(new GridTopClickListener(this));
		gridMiddle.setOnItemClickListener(new GridMiddleClickListener(this));
		gridBottom.setOnItemClickListener(new GridBottomClickListener(this));

		// The handler is created on the UI thread, so the load thread's messages are delivered
		// there.
		HomeLoadHandler handler = new HomeLoadHandler(this, view);
		// A new load thread starts on every onCreateView, so recreating the view fetches the
		// articles again.
		new HomeLoadThread(this, handler).start();
		return view;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
