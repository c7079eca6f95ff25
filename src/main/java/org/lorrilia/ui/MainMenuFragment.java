/*
 * Builds the side menu as two list views, one for feature entries and one for settings entries,
 * each backed by an ArrayAdapter of strings. Item clicks go to MainMenuItemClickListener and
 * SettingsItemClickListener, which switch on the row position. The order of the add calls here
 * therefore defines what each position does.
 */
package org.lorrilia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.lorrilia.R;

import java.util.ArrayList;

public final class MainMenuFragment extends BaseFragment {
    protected View rootView;
    private final ArrayList<String> menuItems = new ArrayList<String>();
    private final ArrayList<String> settingsItems = new ArrayList<String>();
    /**
     * This field first holds the feature adapter and is then replaced by the settings adapter, so
     * after onCreateView it refers to the settings list only.
     */
    private ArrayAdapter<String> adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params from the container are not
        // applied to the root view.
        this.rootView = inflater.inflate(R.layout.fragment_menu, null);

        // Positions 0 through 8 in this list match the cases in MainMenuItemClickListener,
        // starting with the home entry at 0.
        this.menuItems.add("导航首页");
        this.menuItems.add(getString(R.string.title_bazi));
        this.menuItems.add(getString(R.string.title_fate));
        this.menuItems.add(getString(R.string.title_qiming));
        this.menuItems.add(getString(R.string.title_supplement));
        this.menuItems.add(getString(R.string.title_judge));
        this.menuItems.add(getString(R.string.title_hehun));
        this.menuItems.add(getString(R.string.title_circle));
        this.menuItems.add(getString(R.string.title_lunar));

        ListView lv = (ListView) this.rootView.findViewById(R.id.menu_items);
        this.adapter = new ArrayAdapter<String>(inflater.getContext(), R.layout.row_menu, R.id.menuItem, this.menuItems);
        lv.setAdapter(this.adapter);
        lv.setOnItemClickListener(new MainMenuItemClickListener(this));

        // Positions 0 through 5 here match SettingsItemClickListener, and position 5 is the close
        // confirmation.
        this.settingsItems.add(getString(R.string.menu_suggest));
        this.settingsItems.add(getString(R.string.menu_rate_app));
        this.settingsItems.add(getString(R.string.menu_help));
        this.settingsItems.add(getString(R.string.menu_about));
        this.settingsItems.add(getString(R.string.menu_check_update));
        this.settingsItems.add(getString(R.string.menu_close));

        ListView lvSettings = (ListView) this.rootView.findViewById(R.id.menu_items_settings);
        this.adapter = new ArrayAdapter<String>(inflater.getContext(), R.layout.row_menu, R.id.menuItem, this.settingsItems);
        lvSettings.setAdapter(this.adapter);
        lvSettings.setOnItemClickListener(new SettingsItemClickListener(this));

        return this.rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

}
