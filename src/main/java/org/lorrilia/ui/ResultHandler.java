/*
 * Receives QueryThread results and fills the matching part of the BaziFragment page, chosen by the
 * message's what code. Type 1 writes a chart's four pillar columns, birth details, element counts,
 * clashes and luck periods into TextViews under rootView. Type 2 fills the personality texts, type
 * 3 sets a FortuneAdapter on the list, and type 4 builds the yearly trend values, draws the chart
 * and wires its paging buttons. Codes -1 and -2 show network or calculation error toasts, and
 * after the switch the progress wheel in MainActivity is hidden.
 */
package org.lorrilia.ui;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lorrilia.R;
import org.lorrilia.adapter.FortuneAdapter;
import org.lorrilia.model.BaziChart;
import org.lorrilia.model.LunarDate;
import org.lorrilia.model.PersonalityProfile;
import org.lorrilia.model.YearInfo;
import org.lorrilia.update.UiHelper;
import org.lorrilia.widget.IOSButton;
import org.lorrilia.widget.ProgressWheel;

/**
 * 计算结果处理
 *
 */
final class ResultHandler extends Handler {
	    /**
	     * Fragment whose fields this handler reads and writes, such as appContext, yearOptions,
	     * pageIndex and contentLayout; the paging listeners reach the plot and pageIndex through
	     * this field.
	     */
	    final BaziFragment fragment;
	    /**
	     * Root under which every widget filled here is looked up by id.
	     */
	    final View rootView;

	    ResultHandler(BaziFragment fragment, View rootView) {
	    	// The no-argument Handler constructor binds to the Looper of the creating thread, so
	    	// the handler must be built on the UI thread for these view updates to be allowed.
	    	super();
	    	this.fragment = fragment;
	    	this.rootView = rootView;
	    }
	    
	    /**
	     * Every branch touches views directly and relies on running on the UI thread.
	     */
	    public final void handleMessage(Message msg) {
	    	
	        // The codes match QueryThread: 1 to 4 are its calculation types, -1 and -2 its failure
	        // codes; any other code only hides the progress wheel.
	        switch (msg.what) {	          
	            case 1: {// 排盘
	                // A null obj makes the first getter inside the try below throw, which ends in
	                // the error toast.
	                BaziChart bc = (BaziChart) msg.obj;
	                
	                // A status of "1" labels the button for sending by email; any other status
	                // labels it for payment.
	                if(fragment.appContext.getUserInfo().getStatus().equals("1")){
	                	fragment.payButton.setText("发到邮箱");
	                }else{
	                	fragment.payButton.setText("付款");
	                }
	                
	                // Each pillar field holds four entries: index 0 goes to the views suffixed
	                // day2hour, 1 to day2month, 2 to day2day and 3 to day2year. For "a,b,c,d", "a"
	                // lands in the day2hour column; secondary stars split on semicolons instead of
	                // commas. A field with fewer than four entries throws and ends in the toast
	                // below.
	                try {
	                	// 四柱主星
	                	((TextView) rootView.findViewById(R.id.main_star_day2hour))
		                	.setText(bc.getMainStar().split(",")[0]);
	                	
	                	((TextView) rootView.findViewById(R.id.main_star_day2month))
		                	.setText(bc.getMainStar().split(",")[1]);
	                	
	                	((TextView) rootView.findViewById(R.id.main_star_day2day))
	                		.setText(bc.getMainStar().split(",")[2]);
	                	
	                	((TextView) rootView.findViewById(R.id.main_star_day2year))
	                		.setText(bc.getMainStar().split(",")[3]);
	                	// 四柱天干
	                	((TextView) rootView.findViewById(R.id.trunk_day2hour))
	                		.setText(bc.getHeavenlyStem().split(",")[0]);
	                	
	                	((TextView) rootView.findViewById(R.id.trunk_day2month))
	                		.setText(bc.getHeavenlyStem().split(",")[1]);
	                	
	                	((TextView) rootView.findViewById(R.id.trunk_day2day))
	                		.setText(bc.getHeavenlyStem().split(",")[2]);
	                	
	                	((TextView) rootView.findViewById(R.id.trunk_day2year))
	                		.setText(bc.getHeavenlyStem().split(",")[3]);
	                	// 四柱地支
	                	((TextView) rootView.findViewById(R.id.branch_day2hour))
	                		.setText(bc.getEarthlyBranch().split(",")[0]);
	                	
	                	((TextView) rootView.findViewById(R.id.branch_day2month))
	                		.setText(bc.getEarthlyBranch().split(",")[1]);
	                	
	                	((TextView) rootView.findViewById(R.id.branch_day2day))
	                		.setText(bc.getEarthlyBranch().split(",")[2]);
	                	
	                	((TextView) rootView.findViewById(R.id.branch_day2year))
	                		.setText(bc.getEarthlyBranch().split(",")[3]);
	                	
	                	// 四柱藏干
	                	((TextView) rootView.findViewById(R.id.hidden_stem_day2hour))
	                		.setText(bc.getHiddenStem().split(",")[0]);
	                	
	                	((TextView) rootView.findViewById(R.id.hidden_stem_day2month))
	                		.setText(bc.getHiddenStem().split(",")[1]);
	                	
	                	((TextView) rootView.findViewById(R.id.hidden_stem_day2day))
	                		.setText(bc.getHiddenStem().split(",")[2]);
	                	
	                	((TextView) rootView.findViewById(R.id.hidden_stem_day2year))
	                		.setText(bc.getHiddenStem().split(",")[3]);
	                	
	                	// 四柱副星
	                	((TextView) rootView.findViewById(R.id.secondary_star_day2hour))
	                		.setText(bc.getSecondaryStar().split(";")[0]);
	                	
	                	((TextView) rootView.findViewById(R.id.secondary_star_day2month))
	                		.setText(bc.getSecondaryStar().split(";")[1]);
	                	
	                	((TextView) rootView.findViewById(R.id.secondary_star_day2day))
	                		.setText(bc.getSecondaryStar().split(";")[2]);
	                	
	                	((TextView) rootView.findViewById(R.id.secondary_star_day2year))
	                		.setText(bc.getSecondaryStar().split(";")[3]);
	                	
	                	// 四柱星运
	                	((TextView) rootView.findViewById(R.id.star_fate_day2hour))
	                		.setText(bc.getStarLuck().split(",")[0]);
	                	
	                	((TextView) rootView.findViewById(R.id.star_fate_day2month))
	                		.setText(bc.getStarLuck().split(",")[1]);
	                	
	                	((TextView) rootView.findViewById(R.id.star_fate_day2day))
	                		.setText(bc.getStarLuck().split(",")[2]);
	                	
	                	((TextView) rootView.findViewById(R.id.star_fate_day2year))
	                		.setText(bc.getStarLuck().split(",")[3]);
	                	
	                	// 四柱旬空
	                	((TextView) rootView.findViewById(R.id.empty_sky_day2hour))
	                		.setText(bc.getEmptyBranch().split(",")[0]);
	                	
	                	((TextView) rootView.findViewById(R.id.empty_sky_day2month))
	                		.setText(bc.getEmptyBranch().split(",")[1]);
	                	
	                	((TextView) rootView.findViewById(R.id.empty_sky_day2day))
	                		.setText(bc.getEmptyBranch().split(",")[2]);
	                	
	                	((TextView) rootView.findViewById(R.id.empty_sky_day2year))
	                		.setText(bc.getEmptyBranch().split(",")[3]);
	                	
	                	
	                	// 排盘基本信息
	                	((TextView) rootView.findViewById(R.id.detail_gender))
	                		.setText(String.format("%s%s",
	                				fragment.appContext.getUserInfo().getSex(), 
	                				"男".equals(fragment.appContext.getUserInfo().getSex()) ? "（乾造）" : "（坤造）"));
	                	
	                	((TextView) rootView.findViewById(R.id.lunar_birthday))
	                		.setText(DateFormatter.toLunar(new LunarDate(String.format("%s %s:%s:0",
	                				fragment.appContext.getUserInfo().getBirthday(),
	                				fragment.appContext.getUserInfo().getHour(),
	                				fragment.appContext.getUserInfo().getMinute()))).format());
	                	
	                	((TextView) rootView.findViewById(R.id.solar_birthday))
	                		.setText(String.format("%s %s:%s",
	                				fragment.appContext.getUserInfo().getBirthday(),
	                				fragment.appContext.getUserInfo().getHour(),
	                				fragment.appContext.getUserInfo().getMinute()));
	                	
	                	// 月令
	                	((TextView) rootView.findViewById(R.id.command_of_month))
	                		.setText(bc.getElement());
	                	
	                	// 排盘强弱
	                	((TextView) rootView.findViewById(R.id.strength))
	                		.setText(bc.getStrength());
	                	
	                	// 排盘格局
	                	String pattern;
	                	// An empty pattern shows 不成格; any other value gets 格 appended, so "X"
	                	// becomes "X格".
	                	if(!bc.getPattern().equals("")){
	                		pattern = String.format("%s格", bc.getPattern());
	                	}else{
	                		pattern = "不成格";
	                	}
	                	
	                	((TextView) rootView.findViewById(R.id.pattern))
	                		.setText(pattern);
	                	
	                	// 排盘喜用
	                	((TextView) rootView.findViewById(R.id.favorable_element))
	                		.setText(bc.getFavorableElement());
	                	
	                	// 排盘喜用
	                	((TextView) rootView.findViewById(R.id.helpful_element))
	                		.setText(bc.getHelpfulElement());
	                	
	                	// 排盘喜用
	                	((TextView) rootView.findViewById(R.id.harmful_element))
	                		.setText(bc.getHarmfulElement());
	                	
	                	// 金木水火土
	                	((TextView) rootView.findViewById(R.id.metal))
	                		.setText(bc.getMetal());
	                	
	                	((TextView) rootView.findViewById(R.id.water))
	                		.setText(bc.getWater());
	                	
	                	((TextView) rootView
	                			.findViewById(R.id.wood)).setText(bc.getWood());
	                	
	                	((TextView) rootView.findViewById(R.id.fire))
	                		.setText(bc.getFire());
	                	
	                	((TextView) rootView.findViewById(R.id.earth))
	                		.setText(bc.getEarth());
	                	
	                	// 排盘影响
	                	String stemClash = bc.getHeavenlyStemClash();
	                	String branchClash = bc.getEarthlyBranchClash();
	                	
	                	// Two spaces separate the clashes only when both are non-empty; when one
	                	// is empty the other is shown alone, and when both are empty the label is
	                	// cleared.
	                	if(!stemClash.equals("") && !branchClash.equals("")){
	                		((TextView) rootView.findViewById(R.id.clash_for_bazi))
		                	.setText(String.format("%s  %s", stemClash, branchClash));
	                	}else{
	                		((TextView) rootView.findViewById(R.id.clash_for_bazi))
		                	.setText(String.format("%s%s", stemClash, branchClash));
	                	}
	                	
	                	
	                	// 大运流年
	                	String majorLuckList = bc.getMajorLuck();
	                	// The transition age appears in the heading and is also passed with the
	                	// major-luck string to BaziFragment.fillDecades.
	                	String luckTransitionAge = bc.getLuckTransitionAge();
	                	
	                	((TextView) rootView.findViewById(R.id.luck_transition_age))
	                		.setText(String.format("大运（交运时间：%s）", luckTransitionAge));
	                	
	                	BaziFragment.fillDecades(fragment, majorLuckList, luckTransitionAge, rootView);
	                	
	                } catch (Exception e) {
	                	// 错误信息
	                	if(!fragment.appContext.isNetworkAvailable()){
	                		// A failure anywhere in the chart block reports no network when the
	                		// device is offline and a calculation error otherwise; labels set
	                		// before the failure keep their new text.
	                		UiHelper.showToastRes(rootView.getContext(), R.string.error_network);
	            		}else{
	            			UiHelper.showToastRes(rootView.getContext(), R.string.error_calculation);
	            		}	             
	                }
	                
	                break;
	            }
	            case 2: {// 四象
	                // Null when the calculation produced nothing; in that case no label changes
	                // and no toast appears.
	                PersonalityProfile fd = (PersonalityProfile) msg.obj;

	                if (fd != null) {
	                	try {
		                    ((TextView) rootView.findViewById(R.id.char_personality))
		                    	.setText(fd.getPersonality());
		                    
		                    ((TextView) rootView.findViewById(R.id.char_education))
		                    	.setText(fd.getEducation());
		                    
		                    ((TextView) rootView.findViewById(R.id.char_family))
		                    	.setText(fd.getFamily());
		                    
		                    ((TextView) rootView.findViewById(R.id.char_health))
		                    	.setText(fd.getHealth());
		                    
		                    ((TextView) rootView.findViewById(R.id.char_marriage)).setText(fd
		                            .getMarriage());
		                    
		                    ((TextView) rootView.findViewById(R.id.char_career))
		                    	.setText(fd.getCareer());
	                	} catch (Exception e) {
	                		// A failure part way through can leave some profile labels updated and
	                		// others unchanged.
	                		UiHelper.showToastRes(rootView.getContext(), R.string.error_calculation);
	                	}
	                }
	                
	                break;
	            }
	            case 3: {// 流年吉凶
	                List<YearInfo> yearFortune;
	                // The cast is unchecked; element types are checked only when the adapter reads
	                // the items.
	                yearFortune = (List<YearInfo>) msg.obj;
	                // A null list leaves the list view and its current adapter untouched.
	                if (yearFortune != null) {
	                    ListView lv = (ListView) rootView.findViewById(R.id.list_main);

	                    FortuneAdapter listItemAdapter = new FortuneAdapter(
	                    		fragment.appContext, yearFortune);

	                    try {
	                        lv.setAdapter(listItemAdapter);
	                    } catch (Exception e) {
	                        // Only a failure in setAdapter is caught here; building the adapter
	                        // happens outside the try.
	                        UiHelper.showToastRes(fragment.appContext, R.string.error_parsing);
	                    }
	                }
	                
	                break;
	            }
	            case 4: {// 切换流年
	            	// Keys must be decimal strings of list indexes and each value's toString must
	            	// parse as an int.
	            	HashMap<String, Object> yearTrend = (HashMap<String, Object>) msg.obj;
	                // 表格横轴需要八十个元素
	                int lenList = yearTrend.size();
	            	// The 80 is only an initial capacity; the list actually holds one entry per
	            	// map key, added by the loop below.
	            	fragment.yearOptions = new ArrayList<Integer>(80);
	                for (int i = 0; i < lenList; i++) {
	                	// Zero-filling first lets set below address any index from 0 to size - 1,
	                	// since set on an index the list does not yet have throws.
	                	fragment.yearOptions.add(i, 0);
	                }

	                // Each key becomes a list index, so keys must run from 0 to size - 1 with no
	                // gaps: the map {"0": 3, "1": 5} gives [3, 5], while a key at or above the
	                // size throws IndexOutOfBoundsException.
	                for (String key : yearTrend.keySet()) {
	                	fragment.yearOptions.set(
	                			Integer.parseInt(key), 
	                			Integer.parseInt(yearTrend.get(key).toString()));
	                }

	                // 流年画布
	                fragment.inflater = LayoutInflater.from(rootView.getContext());

	                // With a null parent the layout's root layout_ attributes are ignored; addView
	                // below gives it the LinearLayout's default parameters.
	                View chartView = fragment.inflater.inflate(R.layout.graph_bezier_curve, null);

	                fragment.contentLayout = (LinearLayout) rootView
	                		.findViewById(R.id.fragment_bazi_content_layout);
	                // Clearing first replaces whatever the content area showed, so repeated type-4
	                // messages leave a single chart.
	                fragment.contentLayout.removeAllViews();
	                
	                fragment.contentLayout.addView(chartView);
	                
	                // Draws yearOptions starting at the current pageIndex; the paging buttons then
	                // change pageIndex and the plot's domain window directly.
	                BaziFragment.drawFortuneChart(fragment, rootView, fragment.pageIndex, fragment.yearOptions);

	                // Each type-4 message sets new listeners that replace the earlier ones; both
	                // get this handler to reach the fragment's pageIndex and plot.
	                IOSButton backward = (IOSButton) rootView
	                		.findViewById(R.id.btn_backward);
	                // 偏移-10
	                backward.setOnClickListener(new OffsetDownListener(ResultHandler.this));

	                IOSButton forward = (IOSButton) rootView.findViewById(R.id.btn_forward);
	                forward.setOnClickListener(new OffsetUpListener(ResultHandler.this));
	                break;
	            }
	            case -1: {// 网络不可用
	            	// Sent by QueryThread when its calculation threw while the network was
	            	// unavailable.
	            	UiHelper.showToastRes(rootView.getContext(), R.string.error_network);
	                break;
	            }
	            case -2: {// 计算失败
	            	// Sent by QueryThread when its calculation threw while the network was
	            	// available.
	            	UiHelper.showToastRes(rootView.getContext(), R.string.error_calculation);
	                break;
	            }
	        }
	        
	        // 取消等待框
			try {
				// Runs after any switch branch that completes, errors and unknown codes included;
				// the cast assumes the fragment sits in a MainActivity, and a failure here, such
				// as a detached fragment, is only printed.
				ProgressWheel pw = (ProgressWheel) ((MainActivity) fragment.getActivity())
	    	    		.findViewById(R.id.progress_wheel);
				// INVISIBLE hides the wheel but keeps its space in the layout, unlike GONE.
				pw.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}
