/*
 * Receives share results from the sharing framework: a completed share may queue a CreditTask that
 * reports it to the CreditTrack add endpoint, errors are printed, and cancels are ignored. The
 * package-private service field is shared with CreditTask, which creates it on first use.
 */
package org.lorrilia.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.lorrilia.AppContext;
import org.lorrilia.R;
import org.lorrilia.api.CreditTrackApi;
import org.lorrilia.dao.DaoManager;
import org.lorrilia.update.DateUtil;

public final class ShareListener implements PlatformActionListener {

	CreditTrackApi service = null;
	protected AppContext context;

	public ShareListener(final AppContext context) {

		super();
		this.context = context;
	}

	@Override
	public final void onCancel(final Platform platform, final int action) {

	}

	@Override
	public final void onComplete(final Platform platform, final int action,
			final HashMap<String, Object> data) {

		// credit is only granted while today's share count is below the configured maximum
		if (DaoManager.getInstance(this.context).recordDailyAction(this.context)
				.intValue() < DateUtil.toInt(this.context.getString(R.string.fxjfmax)))
			try {
				final Integer id = platform.getId();
				final String me = platform.getName();
				final String username = this.context.getUsername();
				// The username and platform name are URL-encoded as UTF-8 while the platform id is
				// inserted as is, and cdt=10 matches the 10 credit that CreditTask adds locally on
				// success.
				final String path =
						String.format("/CreditTrack/add?un=%s&tid=%s&cdt=10&me=%s",
								URLEncoder.encode(username, "UTF-8"),
								id,
								URLEncoder.encode(me, "UTF-8"));
				new CreditTask(this).execute(path);
			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		// This print runs whether or not credit was requested.
		System.out.println(data.toString());
	}

	@Override
	public final void onError(final Platform platform, final int action, final Throwable throwable) {

		throwable.printStackTrace();
	}
}
