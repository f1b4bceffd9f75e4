/*
 * Runs contact, group, blacklist, star, silence, top, remark, public-account, report and user-info
 * requests for one client in native code, and returns their results to typed callbacks. Each
 * request method builds a new AsyncRunner, queues one native call carrying the client handle, the
 * arguments and the callback as a plain Object, and returns at once. Results come back through
 * ClientHandler, which sends what values 8192 to 12287 to dispatchContactsMessage. There the
 * stored callback is cast back to the type its case expects.
 */
package com.dortefen.wchat.api.internal;

import android.os.Message;

import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.CallbackHolder;

import java.util.List;

public class ContactsImp {
    /**
     * Its handle is read inside each task when the task runs, not when the request is made.
     */
    private ClientInternal client;

    public ContactsImp(ClientInternal client) {
        this.client = client;
    }

    /**
     * Nothing is returned here; the list arrives later as obj cast to List in the GetContactsCb
     * case.
     */
    public void getContacts(final Define.GetContactsCb getContactsCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                getContactsAsync(client.getClientPtr(), getContactsCb);
            }
        }, false);
    }

    /**
     * Uses the same callback type as getContacts, and 8193 is the only case that casts to
     * GetContactsCb, so group results are delivered through that case as a List.
     */
    public void getGroups(final Define.GetContactsCb getGroupCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                getGroupsAsync(client.getClientPtr(), getGroupCb);
            }
        }, false);
    }

    /**
     * userId and type pass through unchanged; delContactCb receives only the error info.
     */
    public void delContact(final String userId, final int type, final Define.DelContactCb delContactCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                delContactAsync(client.getClientPtr(), userId, type, delContactCb);
            }
        }, false);
    }

    /**
     * star and unStar use separate callback types with their own cases, 8197 and 8198, and each
     * receives only the error info.
     */
    public void star(final String userId, final int type, final Define.StarCb starCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                StarAsync(client.getClientPtr(), userId, type, starCb);
            }
        }, false);
    }

    public void unStar(final String userId, final int type, final Define.UnStarCb unStarCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                UnStarAsync(client.getClientPtr(), userId, type, unStarCb);
            }
        }, false);
    }

    /**
     * Adding to and deleting from the blacklist likewise report only error info, through cases
     * 8199 and 8200.
     */
    public void addBlackList(final String userId, final int type, final Define.AddBlackListCb addBlackListCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                AddBlackListAsync(client.getClientPtr(), userId, type, addBlackListCb);
            }
        }, false);
    }

    public void deleteBlackList(final String userId, final int type, final Define.DeleteBlackListCb deleteCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                DeleteBlackListAsync(client.getClientPtr(), userId, type, deleteCb);
            }
        }, false);
    }

    /**
     * The answer arrives as the raw int arg2 together with the error info; this class does not
     * interpret the number.
     */
    public void isBlacked(final String userId, final int type, final Define.IsBlackedCb cb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                isBlackedAsync(client.getClientPtr(), userId, type, cb);
            }
        }, false);
    }

    /**
     * setSilence and setTop share ErrorOnlyCb. Cases 8217 and 8224 both cast to it and call done
     * with the error info, so the two requests are delivered the same way.
     */
    public void setSilence(final String userId, final int type, final boolean silence, final Define.ErrorOnlyCb cb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                setSilenceAsync(client.getClientPtr(), userId, type, silence, cb);
            }
        }, false);
    }

    public void setTop(final String userId, final int type, final boolean top, final Define.ErrorOnlyCb cb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                setTopAsync(client.getClientPtr(), userId, type, top, cb);
            }
        }, false);
    }

    /**
     * name and remark pass through as given; remarkCb receives only the error info.
     */
    public void remark(final String userId, final int type, final String name, final String remark, final Define.RemarkCb remarkCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                RemarkAsync(client.getClientPtr(), userId, type, name, remark, remarkCb);
            }
        }, false);
    }

    /**
     * type is the only argument besides the handle; the list comes back as obj cast to List.
     */
    public void getPublicAccountList(final int type, final Define.GetPublicAccountListCb publicAccountListCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                getPublicAccountListAsync(client.getClientPtr(), type, publicAccountListCb);
            }
        }, false);
    }

    /**
     * 获取公共账号功能配置
     */
    public void getPAFunctionConf(final String userId, final int type, final Define.GetPAFunctionConfCb cb) {
        // The configuration is delivered as obj cast to String, so a non-String result throws in
        // handleMessage and the callback is never called.
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                GetPAFunctionConfAsync(client.getClientPtr(), userId, type, cb);
            }
        }, false);
    }

    /**
     * The callback later receives the error info, a flag that is true only when arg2 is 1, and obj
     * as a String.
     */
    public void reportUser(final String userId, final int type, final String reason, final Define.ReportUserCb reportUserCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                ReportUserAsync(client.getClientPtr(), userId, type, reason, reportUserCb);
            }
        }, false);
    }

    /**
     * 批量获取本地用户信息
     *
     * @param userId     id
     * @param getUserCb 回调
     */
    public void getLocalUserInfoBatch(final String[] userId,final Define.GetUserInfoBatchCb getUserCb) {
        // The three batch lookups pass the id array unchanged and share GetUserInfoBatchCb; a null
        // or empty array is forwarded as is.
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                GetLocalUserInfoBatchAsync(client.getClientPtr(), userId, getUserCb);
            }
        }, false);
    }

    /**
     * 批量获取本地最近一次用户信息
     *
     * @param userId     id
     * @param getUserCb 回调
     */
    public void getLastUserInfoBatch(final String[] userId,final Define.GetUserInfoBatchCb getUserCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                GetLastUserInfoBatchAsync(client.getClientPtr(), userId, getUserCb);
            }
        }, false);
    }

    /**
     * 批量获取用户信息
     *
     * @param userId     id
     * @param getUserCb 回调
     */
    public void getUserInfoBatch(final String[] userId,final Define.GetUserInfoBatchCb getUserCb) {
        AsyncRunner runner = new AsyncRunner();
        runner.execute(new Runnable() {
            @Override
            public void run() {
                GetUserInfoBatchAsync(client.getClientPtr(), userId, getUserCb);
            }
        }, false);
    }

    /**
     * 联系人，黑名单等操作回调
     */
    public static void dispatchContactsMessage(Message msg) {
        // errorInfo is cast before the switch, so a value of another type stops delivery for every
        // case.
        CallbackHolder holder = (CallbackHolder) msg.obj;
        Define.ErrorInfo errorInfo = (Define.ErrorInfo) holder.getErrorInfo();
        Object obj = holder.getObj();

        // Unknown what values fall to default and are dropped; a callback of the wrong type, or a
        // null one, throws and is logged by ClientHandler.
        switch (msg.what) {
            case 8193:
                Define.GetContactsCb getContactsCb = (Define.GetContactsCb) holder.getCallback();
                getContactsCb.getContactsCb(errorInfo, (List) obj);
                break;

            case 8195:
                Define.DelContactCb delContactCb = (Define.DelContactCb) holder.getCallback();
                delContactCb.delContactCallback(errorInfo);
                break;

            case 8197:
                Define.StarCb starCb = (Define.StarCb) holder.getCallback();
                starCb.starCb(errorInfo);
                break;

            case 8198:
                Define.UnStarCb unStarCb = (Define.UnStarCb) holder.getCallback();
                unStarCb.unStarCb(errorInfo);
                break;

            case 8199:
                Define.AddBlackListCb addBlackListCb = (Define.AddBlackListCb) holder.getCallback();
                addBlackListCb.addBlackListCb(errorInfo);
                break;

            case 8200:
                Define.DeleteBlackListCb deleteBlackListCb = (Define.DeleteBlackListCb) holder.getCallback();
                deleteBlackListCb.deleteBlackListCb(errorInfo);
                break;

            case 8201:
                Define.IsBlackedCb isBlackedCb = (Define.IsBlackedCb) holder.getCallback();
                // arg2 is delivered as an int without conversion.
                isBlackedCb.isBlackedCb(errorInfo, msg.arg2);
                break;

            case 8208:
                Define.RemarkCb remarkCb = (Define.RemarkCb) holder.getCallback();
                remarkCb.remarkCb(errorInfo);
                break;
            case 8210:
                Define.GetPublicAccountListCb getPublicAccountListCb = (Define.GetPublicAccountListCb) holder.getCallback();
                getPublicAccountListCb.getPublicAccountListCb(errorInfo, (List) obj);
                break;
            case 8211:
                Define.GetPAFunctionConfCb getPAFunctionConfCb = (Define.GetPAFunctionConfCb) holder.getCallback();
                getPAFunctionConfCb.getPAFunctionConfCb(errorInfo, (String) obj);
                break;

            case 8213:
                Define.ReportUserCb reportUserCb = (Define.ReportUserCb) holder.getCallback();
                boolean reportOk = false;
                // Any arg2 other than 1, including 0 and 2, leaves reportOk false. obj is cast to
                // String, so a null obj is delivered as null.
                if (msg.arg2 == 1)
                    reportOk = true;
                reportUserCb.reportUserCb(errorInfo, reportOk, (String) obj);
                break;

            case 8214:
                // Cases 8214, 8215 and 8216 are handled identically, so the three batch lookups
                // differ only in which native function ran, not in how results are delivered.
                Define.GetUserInfoBatchCb getUserInfoBatchCb1 = (Define.GetUserInfoBatchCb) holder.getCallback();
                getUserInfoBatchCb1.done(errorInfo,(List) obj);
                break;

            case 8215:
                Define.GetUserInfoBatchCb getUserInfoBatchCb2 = (Define.GetUserInfoBatchCb) holder.getCallback();
                getUserInfoBatchCb2.done(errorInfo,(List) obj);
                break;
            case 8216:
                Define.GetUserInfoBatchCb getUserInfoBatchCb3 = (Define.GetUserInfoBatchCb) holder.getCallback();
                getUserInfoBatchCb3.done(errorInfo,(List) obj);
                break;
            case 8217:
                Define.ErrorOnlyCb setSilenceCb = (Define.ErrorOnlyCb) holder.getCallback();
                setSilenceCb.done(errorInfo);
                break;
            case 8224:
                Define.ErrorOnlyCb setTopCb = (Define.ErrorOnlyCb) holder.getCallback();
                setTopCb.done(errorInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Each native takes the handle first and the callback last as an Object; being private static,
     * they are reached only through the request methods above.
     */
    private static native void getContactsAsync(long clientPtr, Object getContactsCb);

    private static native void delContactAsync(long clientPtr, String userId, int type, Object delContactCb);

    private static native void StarAsync(long clientPtr, String userId, int type, Object starCb);

    private static native void UnStarAsync(long clientPtr, String userId, int type, Object unStarCb);

    private static native void AddBlackListAsync(long clientPtr, String userId, int type, Object addBlackListCb);

    private static native void DeleteBlackListAsync(long clientPtr, String userId, int type, Object deleteCb);

    private static native void isBlackedAsync(long clientPtr, String userId, int type, Object cb);

    private static native void setSilenceAsync(long clientPtr, String userId, int type, boolean silence, Object cb);

    private static native void setTopAsync(long clientPtr, String userId, int type, boolean top, Object cb);

    private static native void RemarkAsync(long clientPtr, String userId, int type, String name, String remark, Object remarkCb);

    private static native void getGroupsAsync(long clientPtr, Object getGroupCb);

    private static native void getPublicAccountListAsync(long clientPtr, int type, Object publicAccountListCb);

    private static native void GetPAFunctionConfAsync(long clientPtr, String userId, int type, Object cb);

    private static native void ReportUserAsync(long clientPtr, String userId, int type, String reason, Object reportUserCb);

    /**
     * 获取本地用户信息
     */
    private static native void GetLocalUserInfoBatchAsync(long clientPtr, String[] userId, Object getUserCb);

    /**
     * 获取本地最近一次用户信息
     */
    private static native void GetLastUserInfoBatchAsync(long clientPtr, String[] userId, Object getUserCb);

    /**
     * 获取用户信息
     */
    private static native void GetUserInfoBatchAsync(long clientPtr, String[] userId, Object getUserCb);

}
