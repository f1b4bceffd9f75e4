/*
 * Turns web-channel "remind_notify" pushes into stored footprint rows and broadcasts them. dispose
 * parses the protobuf payload on an AsyncTask. saveRemind ignores reminders from the current user,
 * then asks UserStateService for the sender's profile, and all storage happens in that callback.
 * The callback renames the sender's existing rows, builds a new row from the XML remind data,
 * inserts it, prunes the table and sends the entity with the new row to listeners. The DAO is read
 * once at construction, and the singleton clears itself on the finish-all key the same way the
 * user handler does.
 */
package air.com.wuba.cardealertong.common.model.newnotify;

import air.com.wuba.cardealertong.common.model.IMUserDaoMgr;
import air.com.wuba.cardealertong.common.model.bean.user.FriendInfo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.imservice.UserStateService;
import air.com.wuba.cardealertong.common.model.orm.ClientFootprint;
import air.com.wuba.cardealertong.common.model.orm.ClientFootprintDao;
import air.com.wuba.cardealertong.common.utils.UnicodeDecoder;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.os.AsyncTask;

import com.belnotec.protocol.Web;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * web通知处理类
 * 
 */
public final class WebNotifyDispose implements INotify {

	private static WebNotifyDispose instance;
	private final String mTag = getClass().getSimpleName();

	/**
	 * Row limit used only by checkFootprintDataBaseLength, which counts all rows regardless of
	 * sender.
	 */
	public static final int MAX_FOOTPRINT_LENGTH = 50;

	/**
	 * Can be null; the query callback and checkFootprintDataBaseLength both test it before use.
	 */
	private final ClientFootprintDao mClientFootprintDao;

	private WebNotifyDispose() {
		mClientFootprintDao = IMUserDaoMgr.getInstance()
				.getmClientFootprintDao();
		NewNotify.getInstance().registerNotify(
				"FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
	}

	private void destroy() {
		NewNotify.getInstance().removeNotify(
				"FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
		instance = null;
	}

	@Override
	public void notifyCallback(NotifyEntity entity) {
		if (entity.getKey().equals(
				"FINISH_ALL_ACTIVITY_AND_CLEAN_DATA")) {
			destroy();
		}
	}

	public static WebNotifyDispose getInstance() {
		if (instance == null) {
			// A rebuilt instance fetches the DAO again and registers again for the finish-all key.
			instance = new WebNotifyDispose();
		}
		return instance;
	}

	public void dispose(final String cmd, final String subcmd,
			final ByteString content) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				Logger.d(mTag, "处理web通知");
				// The entity's object is first the parsed protobuf and is later replaced by the
				// stored footprint before the broadcast.
				NotifyEntity entity = new NotifyEntity(cmd, subcmd);
				if ("remind_notify".equals(subcmd)) {
					Web.CWebRemindContent obj = null;
					try {
						obj = Web.CWebRemindContent.parseFrom(content);
						Logger.d(mTag, obj.getCateInfo(), obj.getNickname(),
								obj.getRemindData());
					} catch (InvalidProtocolBufferException e) {
						// A malformed payload is logged and dropped, so nothing is stored or
						// broadcast.
						e.printStackTrace();
						return null;
					}
					entity.setObject(obj);
					saveRemind(entity);
				}
				return null;
			}
		};
		task.execute();
	}

	/** 保存新的足迹提醒 */
	private void saveRemind(final NotifyEntity entity) {
		Logger.d(mTag, "保存足迹消息");
		Logger.trace(CommonReportLogData.RECV_FOOTPRINT);
		final Web.CWebRemindContent webRemind = (Web.CWebRemindContent) entity
				.getObject();

		if (webRemind.getFromUid() != User.getInstance().getUid()) {
			ArrayList<Long> arrayList = new ArrayList<Long>(
					Arrays.asList(webRemind.getFromUid()));
			// A failed query only logs, so no row is written in that case.
			UserStateService.getInstance().queryUserInfo(arrayList,
					new UserStateService.IUserQueryCallback() {

						@Override
						public void querySucceed(List<FriendInfo> resultData) {
							// A missing DAO or empty result stores nothing; otherwise the first
							// result is taken as the sender.
							if (mClientFootprintDao == null
									|| resultData.size() == 0) {
								return;
							}
							FriendInfo friendInfo = resultData.get(0);
							// Every earlier row from this sender gets the current show name, so
							// all of that sender's rows show the same name.
							final List<ClientFootprint> clients = mClientFootprintDao
									.queryRaw("where fromuid=?",
											String.valueOf(webRemind
													.getFromUid()));
							for (int i = 0; i < clients.size(); i++) {
								final ClientFootprint clientFootprint = clients
										.get(i);

								clientFootprint
										.setShowname(friendInfo.getShowName());
								mClientFootprintDao.update(clientFootprint);

							}

							final ClientFootprint clientFootprint = new ClientFootprint();
							clientFootprint.setFromuid(webRemind.getFromUid());
							clientFootprint.setTime(webRemind.getTime());
							clientFootprint.setUnread(1);
							clientFootprint
									.setShowname(friendInfo.getShowName());
							// The raw remind data is stored unchanged; only the decoded copy below
							// is parsed.
							clientFootprint
									.setData(webRemind.getRemindData());

							try {
								String strRemindData = webRemind
										.getRemindData();
								try {
									// If decoding fails, parsing goes ahead on the raw string.
									strRemindData = UnicodeDecoder
											.getUtf8String(strRemindData);
								} catch (Exception e) {
									Logger.d(mTag, "转码失败！");
									e.printStackTrace();
								}
								// Bare ampersands are not valid XML, so for example "a=1&b=2"
								// becomes "a=1&amp;b=2" before parsing.
								strRemindData = strRemindData.replaceAll("&",
										"&amp;");
								Logger.d(mTag, "转码后：", strRemindData);
								XmlPullParserFactory fac = XmlPullParserFactory
										.newInstance();
								XmlPullParser xin = fac.newPullParser();
								ByteArrayInputStream is = new ByteArrayInputStream(
										strRemindData.getBytes());
								xin.setInput(is, "utf-8");
								// XmlPullParser.END_DOCUMENT is 1, so the loop walks every event
								// to the end of the document.
								for (int event = xin.getEventType(); event != 1; event = xin
										.next()) {
									switch (event) {
									// XmlPullParser.START_TAG is 2. Each known tag copies its
									// text, or the tid attribute for recinfo, into the new row.
									// Unknown tags are skipped, and a repeated tag keeps its last
									// value.
									case 2: {
										String name = xin.getName();
										if (name.equals("recinfo")) {
											clientFootprint.setTid(xin
													.getAttributeValue("",
															"tid"));
										} else if (name.equals("postID")) {
											clientFootprint.setPostid(xin
													.nextText());
										} else if (name.equals("title")) {
											clientFootprint.setTitle(xin
													.nextText());
										} else if (name.equals("postTime")) {
											clientFootprint.setPosttime(xin
													.nextText());
										} else if (name.equals("url")) {
											clientFootprint.setUrl(xin
													.nextText());
										} else if (name.equals("source")) {
											clientFootprint.setSource(xin
													.nextText());
										} else if (name.equals("visit")) {
											clientFootprint.setVisit(xin
													.nextText());
										} else if (name.equals("views")) {
											clientFootprint.setViews(xin
													.nextText());
										} else if (name.equals("searchKey")) {
											clientFootprint
													.setSearchkey(xin
															.nextText());
										} else if (name.equals("filter")) {
											clientFootprint
													.setFilterParams(xin
															.nextText());
										} else if (name.equals("anonym")) {
											// Only the exact text "1" marks the visitor as
											// anonymous.
											clientFootprint.setAnonym(xin
													.nextText().equals("1"));
										} else if (name.equals("pos")) {
											clientFootprint
													.setReserve1(xin.nextText());
										} else if (name.equals("path")) {
											clientFootprint
													.setReserve2(xin.nextText());
										}
										break;
									}
									}
								}

								// The row is reached only if parsing succeeded; a parse exception
								// skips the insert, the pruning and the broadcast.
								mClientFootprintDao.insert(clientFootprint);

								// 只保留最近 30 个不同来源用户的足迹
								QueryBuilder<ClientFootprint> queryBuilder = mClientFootprintDao
										.queryBuilder();
								queryBuilder
										.orderDesc(ClientFootprintDao.Properties.Time);
								List<ClientFootprint> mClientFootprintData = queryBuilder
										.list();
								int count = mClientFootprintData.size();
								ArrayList<ClientFootprint> lastDesList = new ArrayList<ClientFootprint>();
								// Collects up to 30 distinct senders ordered by their newest row;
								// rows by A, B, A, C in time-descending order give A, B, C.
								for (int i = 0; i < count; i++) {
									ClientFootprint curClientFootprint = mClientFootprintData
											.get(i);
									boolean repeat = false;
									for (int j = 0; j < lastDesList.size(); j++) {
										if (lastDesList
												.get(j)
												.getFromuid()
												.equals(curClientFootprint
														.getFromuid())) {
											repeat = true;
											break;
										}
									}
									if (!repeat) {
										lastDesList.add(curClientFootprint);
										if (lastDesList.size() >= 30) {
											break;
										}
									}
								}
								// Senders outside the kept set lose all their rows, while kept
								// senders keep every row and not just the newest. With 31 senders,
								// the one whose latest row is oldest is removed entirely.
								for (ClientFootprint clientFootprint1 : mClientFootprintData) {
									boolean isLastFoot = false;
									for (ClientFootprint clientFootprint2 : lastDesList) {
										if (clientFootprint1.getFromuid()
												.equals(clientFootprint2
														.getFromuid())) {
											isLastFoot = true;
											break;
										}
									}
									if (!isLastFoot) {
										mClientFootprintDao
												.delete(clientFootprint1);
									}
								}
								entity.setObject(clientFootprint);
								NewNotify.getInstance().sendNotify(entity);
							} catch (XmlPullParserException e) {
								e.printStackTrace();
								Logger.e(mTag, e.getMessage());
							} catch (IOException e) {
								e.printStackTrace();
								Logger.e(mTag, e.getMessage());
							} catch (Exception e) {
								e.printStackTrace();
								Logger.e(mTag, e.getMessage());
							}
						}

						@Override
						public void queryError(int errorCode) {
							Logger.d(mTag, "足迹查询好友信息失败, ErrorCode:"
									+ String.valueOf(errorCode));
						}
					});
		}
	}

	/**
	 * Trims by total row count regardless of sender. With 53 rows it sorts oldest first and
	 * deletes indices 0 to 2; with 50 or fewer rows, or no DAO, it returns at once.
	 */
	private void checkFootprintDataBaseLength() {
		if (mClientFootprintDao == null
				|| mClientFootprintDao.loadAll().size() <= MAX_FOOTPRINT_LENGTH) {
			return;
		}
		QueryBuilder<ClientFootprint> queryBuilder = mClientFootprintDao
				.queryBuilder();
		queryBuilder.orderAsc(ClientFootprintDao.Properties.Time);
		List<ClientFootprint> dataList = queryBuilder.list();
		for (int i = 0; i < dataList.size() - MAX_FOOTPRINT_LENGTH; i++) {
			mClientFootprintDao.delete(dataList.get(i));
		}
	}

}
