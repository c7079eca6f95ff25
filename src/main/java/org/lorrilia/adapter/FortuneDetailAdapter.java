/*
 * Turns one NameAnalysis into display rows for one of three lists: per-character details, grid
 * analysis, or suggestions, chosen by the mode given to the constructor. The constructor splits
 * the analysis strings into fields once and stores each row as a map. getView later reads the keys
 * that belong to the same mode into the views of the layout given by layoutId. The helpers split
 * text on "|" and ";" and turn a numeric tag into a fortune label. A mode other than 1, 2 or 3
 * leaves the list empty, so nothing is shown.
 */
package org.lorrilia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.lorrilia.R;
import org.lorrilia.model.NameAnalysis;

/**
 * 测名字 运势分析适配器
 */
public final class FortuneDetailAdapter extends BaseAdapter {

	/**
	 * 分别显示在适配器中的三种数据格式标示
	 */
	private static final int CHAR_LAYOUT = 1;
	private static final int ANALYSIS_LAYOUT = 2;
	private static final int SUGGEST_LAYOUT = 3;

	private LayoutInflater inflater;
	/**
	 * Each map holds the keys written for the current mode: jian, fan, pinyin, bihua, wuxing and
	 * jixiong; or ge, shu, shuli and jixion; or renge, desc and jixion.
	 */
	private ArrayList<HashMap<String, Object>> items;
	private int mode;
	/**
	 * This layout must contain the TextView ids that getView looks up for the chosen mode.
	 */
	private int layoutId;

	public FortuneDetailAdapter(Context context, NameAnalysis analysis,
			int layoutId, int mode) {
		this.mode = mode;
		inflater = LayoutInflater.from(context);
		this.layoutId = layoutId;

		// Starting with an empty list keeps items non-null, so an unrecognised mode still gives a
		// count of zero.
		items = new ArrayList<HashMap<String, Object>>();

		// 根据结果说明，拆分具体内容
		switch (this.mode) {
		case CHAR_LAYOUT:
			items = buildCharRows(analysis);
			break;
		case ANALYSIS_LAYOUT:
			items = new ArrayList<HashMap<String, Object>>();

			// Rows are added in the order these five getters are read, each one only if its text
			// yields at least four fields.
			String ge = analysis.getHeavenGrid();
			String shu1 = analysis.getHumanGrid();
			String shuli1 = analysis.getEarthGrid();
			String jixiong1 = analysis.getOuterGrid();
			String shenge = analysis.getTotalGrid();

			HashMap<String, Object> geRow = new HashMap<String, Object>();
			String[] geCols = splitEntries(ge);
			// For example "a|12|b;3" splits into four fields, so the row keeps a, 12, b and the
			// label for tag 3. The fourth field must be an integer string, or parseInt throws.
			if (geCols.length > 3) {
				geRow.put("ge", geCols[0]);
				geRow.put("shu", geCols[1]);
				geRow.put("shuli", geCols[2]);
				// A tag outside 0 to 5 stores a null label, and the toString call on it in getView
				// would then throw.
				geRow.put("jixion", toFortuneLabel(geCols[3]));

				items.add(geRow);
			}

			HashMap<String, Object> shuRow = new HashMap<String, Object>();
			String[] shuCols = splitEntries(shu1);
			if (shuCols.length > 3) {
				shuRow.put("ge", shuCols[0]);
				shuRow.put("shu", shuCols[1]);
				shuRow.put("shuli", shuCols[2]);
				shuRow.put("jixion", toFortuneLabel(shuCols[3]));

				items.add(shuRow);
			}

			HashMap<String, Object> dRow = new HashMap<String, Object>();
			String[] dcols = splitEntries(shuli1);
			if (dcols.length > 3) {
				dRow.put("ge", dcols[0]);
				dRow.put("shu", dcols[1]);
				dRow.put("shuli", dcols[2]);
				dRow.put("jixion", toFortuneLabel(dcols[3]));

				items.add(dRow);
			}

			HashMap<String, Object> oRow = new HashMap<String, Object>();
			String[] ocols = splitEntries(jixiong1);
			if (ocols.length > 3) {
				oRow.put("ge", ocols[0]);
				oRow.put("shu", ocols[1]);
				oRow.put("shuli", ocols[2]);
				oRow.put("jixion", toFortuneLabel(ocols[3]));

				items.add(oRow);
			}

			HashMap<String, Object> tRow = new HashMap<String, Object>();
			String[] tcols = splitEntries(shenge);
			if (tcols.length > 3) {
				tRow.put("ge", tcols[0]);
				tRow.put("shu", tcols[1]);
				tRow.put("shuli", tcols[2]);
				tRow.put("jixion", toFortuneLabel(tcols[3]));

				items.add(tRow);
			}

			break;
		case SUGGEST_LAYOUT:
			items = new ArrayList<HashMap<String,Object>>();

			String basic = analysis.getBasicLuck();
			String career = analysis.getSuccessLuck();
			String mental = analysis.getSocialLuck();

			HashMap<String, Object> basicRow = new HashMap<String, Object>();
			// As with the grid rows, a suggest row with fewer than three fields is dropped, so this
			// list can hold fewer than three rows.
			String[] basicCols = splitEntries(basic);
			if (basicCols.length > 2) {
				basicRow.put("renge", basicCols[0]);
				basicRow.put("desc", basicCols[1]);
				basicRow.put("jixion", basicCols[2]);
				items.add(basicRow);
			}

			HashMap<String, Object> careerRow = new HashMap<String, Object>();
			String[] careerCols = splitEntries(career);
			if (careerCols.length > 2) {
				careerRow.put("renge", careerCols[0]);
				careerRow.put("desc", careerCols[1]);
				careerRow.put("jixion", careerCols[2]);
				items.add(careerRow);
			}

			HashMap<String, Object> mentalRow = new HashMap<String, Object>();
			String[] mentalCols = splitEntries(mental);
			if (mentalCols.length > 2) {
				mentalRow.put("renge", mentalCols[0]);
				mentalRow.put("desc", mentalCols[1]);
				mentalRow.put("jixion", mentalCols[2]);
				items.add(mentalRow);
			}
			break;
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is refilled from the row map; getView calls toString on every key it
		// reads, so each key written for the mode must be present and non-null.
		if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
		}

		HashMap<String, Object> map = items.get(position);

		// The same mode that chose the row keys in the constructor picks which views are filled
		// here, so the two switches must stay in step.
		switch (mode) {
		case CHAR_LAYOUT:
			((TextView) convertView.findViewById(R.id.pop_name_character_value))
					.setText(map.get("jian").toString());
			((TextView) convertView
					.findViewById(R.id.pop_name_character_traditional))
					.setText(map.get("fan").toString());
			((TextView) convertView
					.findViewById(R.id.pop_name_character_pinyin)).setText(map
					.get("pinyin").toString());
			((TextView) convertView.findViewById(R.id.pop_name_character_stroke))
					.setText(map.get("bihua").toString());
			((TextView) convertView
					.findViewById(R.id.pop_name_character_elements)).setText(map
					.get("wuxing").toString());
			((TextView) convertView
					.findViewById(R.id.pop_name_character_interpretation))
					.setText(map.get("jixiong").toString());
			break;
		case ANALYSIS_LAYOUT:
			((TextView) convertView.findViewById(R.id.pop_name_analysis_name))
					.setText(map.get("ge").toString());
			((TextView) convertView.findViewById(R.id.pop_name_analysis_value))
					.setText(map.get("shu").toString());
			((TextView) convertView
					.findViewById(R.id.pop_name_analysis_interpretation))
					.setText(map.get("jixion").toString());
			break;
		case SUGGEST_LAYOUT:
			((TextView) convertView.findViewById(R.id.pop_name_suggest_title))
					.setText(map.get("renge").toString());
			((TextView) convertView.findViewById(R.id.pop_name_suggest_value))
					.setText(map.get("desc").toString());
			((TextView) convertView
					.findViewById(R.id.pop_name_analysis_interpretation))
					.setText(map.get("jixion").toString());
			break;
		}

		return convertView;
	}

	/**
	 * 拆分姓名查询结果
	 */
	private static ArrayList<HashMap<String, Object>> buildCharRows(
			NameAnalysis analysis) {
		ArrayList<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

		String surnameDesc = analysis.getSurname();
		String givenNameDesc = analysis.getGivenName();

		HashMap<String, Object> surRow = new HashMap<String, Object>();

		// Surname characters come first. Each entry is split on "/" and kept only if it has at
		// least seven fields: "a/b/c/d/e/f/g" gives jian a, fan b, pinyin c, bihua e, wuxing f and
		// jixiong g, and field index 3 is not stored.
		for (int i = 0; i < splitEntries(surnameDesc).length; i++) {
			surRow = new HashMap<String, Object>();

			String[] surCols = splitEntries(surnameDesc)[i].split("/");
			if (surCols.length > 6) {
				surRow.put("jian", surCols[0]);
				surRow.put("fan", surCols[1]);
				surRow.put("pinyin", surCols[2]);
				surRow.put("bihua", surCols[4]);
				surRow.put("wuxing", surCols[5]);
				surRow.put("jixiong", surCols[6]);
				rows.add(surRow);
			}
		}

		// The given-name entries are parsed the same way and appended after the surname rows.
		for (int i = 0; i < splitEntries(givenNameDesc).length; i++) {
			surRow = new HashMap<String, Object>();

			String[] surCols = splitEntries(givenNameDesc)[i].split("/");
			if (surCols.length > 6) {
				surRow.put("jian", surCols[0]);
				surRow.put("fan", surCols[1]);
				surRow.put("pinyin", surCols[2]);
				surRow.put("bihua", surCols[4]);
				surRow.put("wuxing", surCols[5]);
				surRow.put("jixiong", surCols[6]);
				rows.add(surRow);
			}
		}

		return rows;
	}

	/**
	 * 将结果按“|”和“;”切割
	 */
	private static String[] splitEntries(String entries) {

		// Turning "|" into ";" lets one split handle both separators, and entries must not be
		// null. String.split drops trailing empty pieces, so "a;b;" gives two fields, while "a;;b"
		// keeps an empty middle field.
		entries = entries.replace("|", ";");

		return entries.split(";");
	}

	/**
	 * 标注命理吉凶
	 */
	private static String toFortuneLabel(String tag) {
		String result = null;

		// parseInt rejects any text that is not an integer, including text with surrounding
		// spaces, with a NumberFormatException.
		switch (Integer.parseInt(tag)) {
		case 0:
			result = "大凶";
			break;
		case 1:
			result = "中凶";
			break;
		case 2:
			result = "小凶";
			break;
		case 3:
			result = "小吉";
			break;
		case 4:
			result = "中吉";
			break;
		case 5:
			result = "大吉";
			break;
		default:
			break;
		}

		// Tags 0 to 5 run from great misfortune to great fortune; any other number returns null.
		return result;
	}
}
