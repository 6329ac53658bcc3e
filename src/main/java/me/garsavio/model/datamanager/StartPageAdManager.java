/*
 * Caches the start-page ad list as JSON, refreshes it from the server and picks one ad to show. A
 * refresh copies each ad's displayed flag from the stored list into the new one, saves it,
 * notifies the caller and then queues downloads for any ad image not yet on disk. Selection keeps
 * only ads whose time window contains now, and optionally only those whose image file exists. It
 * then prefers a random ad that has not been displayed, and markToDisplayed persists that flag so
 * later picks rotate. clearOldAdPic deletes image files that no stored ad refers to.
 */
package me.garsavio.model.datamanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

import me.garsavio.cycommon.config.NetworkConfig;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.model.data.ad.StartPageAd;
import me.garsavio.model.data.ad.StartPageAdInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.FileDownloadOperation;
import me.garsavio.model.network.weboperations.StartPageAdOperation;

public class StartPageAdManager extends CachedDataManager<StartPageAdInfo>
{
	/**
	 * Returns a new, separate manager on each call rather than a shared one.
	 */
	public static StartPageAdManager getInstance()
	{
		return new StartPageAdManager();
	}

	@Override
	protected String getDataFileName()
	{
		return "StartPageInfo";
	}

	@Override
	protected StartPageAdInfo localDataFromString(String data)
	{
		// FIXME: 处理文件不是json的情况
		return (StartPageAdInfo) new StartPageAdInfo().fromJSONString(data);
	}

	@Override
	protected String localDataToString(StartPageAdInfo localData)
	{
		return localData.toJSONObject().toString();
	}

	@Override
	public void getRemoteData(final Context context, final RemoteDataCallback callback)
	{
		StartPageAdOperation op = new StartPageAdOperation(new NetworkOperation.OperationCallback()
		{
			@Override
			public void operationExecutedSuccess(NetworkOperation op,
					NetworkOperation.OperationResult result)
			{
				// A success without data is treated as a failure, so the callback gets null data.
				if (result == null || result.getData() == null) {
					operationExecutedFailed(op, null);
					return;
				}
				StartPageAdInfo newInfo = (StartPageAdInfo)result.getData();
				// Merging runs before saving so the displayed flags are taken from the previously
				// stored info.
				pretreatment(newInfo);
				saveToFile(newInfo);

				if (callback != null) {
					// The caller is notified before images are queued, so the returned ads may not
					// have their images on disk yet; getDownloadedUsableAd filters those out.
					callback.onGetRemoteDataFinish(newInfo, null);
				}
				downloadImages(context, newInfo.startPageAds);
			}

			@Override
			public void operationExecutedFailed(NetworkOperation op, Exception e)
			{
				if (callback != null) {
					callback.onGetRemoteDataFinish(null, e);
				}
			}
		});
		getScheduler(context).sendOperation(op);
	}


	public void downloadImages(Context context, ArrayList<StartPageAd> pageAds) {
		if (pageAds == null) {
			return;
		}
		for (StartPageAd ad : pageAds) {
			// Ads without an image URL are skipped, and an image file that already exists is not
			// downloaded again.
			if (!TextUtils.isEmpty(ad.image)) {
				File imageFile = FileUtils.getAdImageFile(NetworkConfig.getLocalMediaFileName(ad.image));
				if (!imageFile.exists()) {
					FileDownloadOperation fileDownloadOp = new FileDownloadOperation(ad.image, imageFile.getAbsolutePath(), -1, null);
					getScheduler(context).sendOperation(fileDownloadOp);
				}
			}
		}
	}

	/**
	 * 删除最终没有被缓存的广告图
	 */
	public void clearOldAdPic()
	{
		StartPageAdInfo saveInfo = getLocalData();
		// With no stored ads, every cached image counts as stale.
		if (saveInfo == null || saveInfo.startPageAds == null || saveInfo.startPageAds.size() == 0) {
			// 如果没有当前缓存的广告就干脆直接删掉所有广告缓存
			clearAllOldAdPic();
			return;
		}
		ArrayList<StartPageAd> startPageAds = saveInfo.startPageAds;
		File tempDir = FileUtils.getTempAdImagePath();
		// mkdirs makes the directory exist, but listFiles can still return null if it cannot be
		// read, which ends the cleanup.
		tempDir.mkdirs();
		File[] tempFiles = tempDir.listFiles();
		if (tempFiles == null || tempFiles.length == 0) {
			return;
		}
		// A file survives only when its absolute path equals the image path computed for some
		// stored ad; every other file in the directory is deleted.
		for (File tempFile : tempFiles) {

			boolean shouldRemove = true;
			for (StartPageAd startPageAd : startPageAds) {
				File outFile = FileUtils.getAdImageFile(NetworkConfig.getLocalMediaFileName(startPageAd.image));
				if (tempFile.getAbsolutePath().equals(outFile.getAbsolutePath())) {
					// 缓存后的文件地址等于外部文件地址，那么这是已经缓存并且需要使用的图片
					shouldRemove = false;
					break;
				}
			}
			if (!shouldRemove) {
				continue;
			}

			tempFile.delete();
		}

	}

	/**
	 * 删除所有缓存的广告图
	 */
	private void clearAllOldAdPic()
	{
		File tempDir = FileUtils.getTempAdImagePath();
		tempDir.mkdirs();
		File[] tempFiles = tempDir.listFiles();
		if (tempFiles == null || tempFiles.length == 0) {
			return;
		}
		for (File tempFile : tempFiles) {
			tempFile.delete();
		}
	}


	/**
	 * 得到广告图片已经下载好了，并且可以点击（时间在开始和结束之间）的广告
	 */
	public StartPageAd getDownloadedUsableAd()
	{
		StartPageAdInfo saveInfo = getLocalData();
		ArrayList<StartPageAd> usableAds = getUsableAdList(saveInfo);
		ArrayList<StartPageAd> downloadedAds = getDownloadedAdList(usableAds);

		// Filters by time window, then by download, then by display state. For example, with three
		// downloaded ads of which one is undisplayed, that one is returned. If all three were
		// displayed, any of the three is picked at random.
		StartPageAd randomUndisplayedAd = getRandomUndisplayedAd(downloadedAds);
		if (randomUndisplayedAd != null) {
			return randomUndisplayedAd;
		}
		else
			if (downloadedAds != null && downloadedAds.size() > 0) {
			// 如果所有有效的广告都显示过了，随机取一个
			Random rand = new Random();
			return downloadedAds.get(rand.nextInt(downloadedAds.size()));
		}
		else {
			return null;
		}
	}


	/**
	 * 过滤出已经下载好的广告
	 */
	private ArrayList<StartPageAd> getDownloadedAdList(ArrayList<StartPageAd> ads) {

		// Returns null, not an empty list, for null or empty input, and callers check for both.
		if (ads != null && ads.size() > 0 ) {
			ArrayList<StartPageAd> downloadedAds = new ArrayList<>();

			for (StartPageAd ad : ads) {
				File imageFile = FileUtils.getAdImageFile(NetworkConfig.getLocalMediaFileName(ad.image));
				if (imageFile.exists()) {
					downloadedAds.add(ad);
				}
			}
			return downloadedAds;
		}
		return null;
	}


	/**
	 * 欢迎页根据当前时间取得有效的广告，优先随机返回没有显示过的广告，全部显示过后再随机取一个
	 */
	public StartPageAd getWelcomeScreenAd(StartPageAdInfo advertisement)
	{
		// Makes the same choice as getDownloadedUsableAd, but for the given info and without
		// checking that image files exist.
		ArrayList<StartPageAd> usableAds = getUsableAdList(advertisement);

		StartPageAd randomUndisplayedAd = getRandomUndisplayedAd(usableAds);
		if (randomUndisplayedAd != null) {
			return randomUndisplayedAd;
		}
		else
			if (usableAds != null && usableAds.size() > 0) {
			// 如果所有有效的广告都显示过了，随机取一个
			Random rand = new Random();
			return usableAds.get(rand.nextInt(usableAds.size()));
		}
		else {
			return null;
		}
	}

	/**
	 * 过滤去已经显示过的广告
	 */
	private StartPageAd getRandomUndisplayedAd(ArrayList<StartPageAd> usableAds) {
		// Returns null both for no input and when every ad is already displayed, which sends
		// callers to their fallback.
		if (usableAds == null || usableAds.size() <= 0) {
			return null;
		}
		ArrayList<StartPageAd> undisplayedAds = new ArrayList<StartPageAd>();
		for (StartPageAd usableAd : usableAds) {			
			if (!usableAd.displayed) {
				undisplayedAds.add(usableAd);
			}
		}
		if (undisplayedAds.size() > 0) {
			// 如果有没显示过的，返回没有显示过的广告
			Random rand = new Random();
			return undisplayedAds.get(rand.nextInt(undisplayedAds.size()));
		}
		else {
			return null;
		}
	}

	/**
	 * 得到当前可用的广告list，时间在开始和结束之间的广告
	 */
	private ArrayList<StartPageAd> getUsableAdList(StartPageAdInfo saveInfo) {
		ArrayList<StartPageAd> usableAds = new ArrayList<StartPageAd>();
		long date = System.currentTimeMillis();//当前毫秒
		// Times are parsed in the device's default time zone, and both bounds are inclusive, so an
		// ad is usable from the exact startTime millisecond through the exact endTime millisecond.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (saveInfo != null && saveInfo.startPageAds != null) {
			for (StartPageAd startPageAd : saveInfo.startPageAds) {
				long startTime = 0;
				long endTime = 0;
				try {
					startTime = sdf.parse(startPageAd.startTime).getTime();
					endTime = sdf.parse(startPageAd.endTime).getTime();
					if (date >= startTime && date <= endTime) {
						// 如果正在有效时间
						usableAds.add(startPageAd);
					}
				} catch (ParseException e) {
					// An ad with an unparseable time is left out rather than failing the whole
					// list.
					e.printStackTrace();
				}
			}
		}
		return usableAds;
	}

	/**
	 * 将广告标记为已展示
	 */
	public void markToDisplayed(StartPageAd ad)
	{
		StartPageAdInfo saveInfo = getLocalData();
		if (saveInfo == null
				|| saveInfo.startPageAds == null
				|| saveInfo.startPageAds.size() == 0
				|| ad == null) {
			return;
		}
		boolean needSave = false;
		// Only the first equal ad that is still undisplayed is flipped, and the file is rewritten
		// only when a flag actually changed.
		for (StartPageAd startPageAd : saveInfo.startPageAds) {
			if (ad.equals(startPageAd)) {
				if (!startPageAd.displayed) {
					startPageAd.displayed = true;
					needSave = true;
					break;
				}
			}
		}
		if (needSave) {
			saveToFile(saveInfo);
		}
	}

	/**
	 *	1. 由新拿到的广告信息和老广告进行比较，个别属性以老的为准，不能单纯覆盖。
	 * @param newInfo 新拿到的广告信息
	 */
	private void pretreatment(StartPageAdInfo newInfo)
	{
		StartPageAdInfo oldInfo = getLocalData();
		// Without ads on either side there is nothing to merge, and the new info is saved as
		// received.
		if (newInfo == null
				|| newInfo.startPageAds == null
				|| newInfo.startPageAds.size() == 0
				|| oldInfo == null
				|| oldInfo.startPageAds == null
				|| oldInfo.startPageAds.size() == 0) {
			// 如果没有新广告或没有老广告，返回即可
			return;
		}
		for (StartPageAd newPageAd : newInfo.startPageAds) {
			mergeField(newPageAd, oldInfo);
		}
	}

	/**
	 *	1. 由新拿到的广告信息和老广告进行比较，个别属性以老的为准，不能单纯覆盖。
	 * @param newPageAd 新拿到的广告
	 * @param oldInfo 本地保存的广告信息
	 */
	private void mergeField(@NonNull StartPageAd newPageAd, @NonNull StartPageAdInfo oldInfo)
	{
		if (oldInfo.startPageAds == null) {
			// 如果旧的存有广告该==null，返回还是原来的信息
			return;
		}
		for (StartPageAd oldPageAd : oldInfo.startPageAds) {
			if (newPageAd.equals(oldPageAd)) {
				// There is no break here: if several stored ads equal the new one, the last match
				// decides the flag.
				newPageAd.displayed = oldPageAd.displayed;
			}
		}
	}

}
