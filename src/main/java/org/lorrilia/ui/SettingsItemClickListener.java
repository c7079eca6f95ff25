/*
 * Dispatches taps on the settings menu by row position to suggestions, rating, help, about, update
 * check and close confirmation. Each action goes through a helper and uses the tapped view's
 * context. The positions follow the order in which MainMenuFragment adds the settings entries.
 */
package org.lorrilia.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import org.lorrilia.update.ConfigManager;
import org.lorrilia.update.UiHelper;

final class SettingsItemClickListener implements OnItemClickListener {
    final MainMenuFragment owner;

    SettingsItemClickListener(MainMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

        switch (position) {
            case 0 : {
                UiHelper.startSuggest(view.getContext());
                break;
            }
            case 1 : {
                UiHelper.showRatePrompt(view.getContext());
                break;
            }
            case 2 : {
                UiHelper.startActivityClass(view.getContext(), HelpActivity.class);
                break;
            }
            case 3 : {
                UiHelper.startAbout(view.getContext());
                break;
            }
            case 4 : {
                ConfigManager configManager = ConfigManager.getInstance(view.getContext());
                configManager.checkUpdate(view.getContext(), true, false);
                break;
            }
            case 5 : {
                UiHelper.showConfirmDialog(view.getContext());
                break;
            }
            // Positions above 5 fall through here and do nothing.
            default : {
                break;
            }

        }
    }

}
