/*
 * Builds, at construction, an in-memory routing registry that maps string keys to provider
 * classes, service classes and action target strings, and hands the tables out through getters.
 * The constructor runs initAction, which fills four maps: provider name to IProvider class,
 * service key to IService class, one flat action key to target map shared by all services, and a
 * nested map from service key to that service's own action map. It then calls asmInsertRouterMap.
 * Each service block in initAction reuses the providerService field as the inner map it is
 * filling. The block order decides which target the flat action map keeps when two services
 * register the same action key. The getters return the maps themselves, so a change made by any
 * caller is seen by every other holder.
 */
package car.wuba.saas.router;

import air.com.wuba.cardealertong.car.android.router.MainForClueService;
import air.com.wuba.cardealertong.car.android.router.MainForCrmService;
import air.com.wuba.cardealertong.car.android.router.MainForMarketService;
import air.com.wuba.cardealertong.car.android.router.MainForOLPostService;
import air.com.wuba.cardealertong.car.android.router.MainForPublishService;
import air.com.wuba.cardealertong.car.android.router.MainForStockService;
import air.com.wuba.cardealertong.car.android.router.MainForUXinPaiService;
import air.com.wuba.cardealertong.car.android.router.MainForWechatService;
import air.com.wuba.cardealertong.car.android.router.MainProvider;
import air.com.wuba.cardealertong.car.android.router.PushService;

import car.wuba.saas.clue.router.ClueForMainService;
import car.wuba.saas.clue.router.ClueForPublishService;
import car.wuba.saas.clue.router.ClueProvider;
import car.wuba.saas.crm.router.CRMProvider;
import car.wuba.saas.crm.router.CRMService;
import car.wuba.saas.hybrid.business.router.HybridBusinessProvider;
import car.wuba.saas.hybrid.business.router.HybridBusinessService;
import car.wuba.saas.market.router.MarketForMainService;
import car.wuba.saas.market.router.MarketForOLPostService;
import car.wuba.saas.market.router.MarketProvider;
import car.wuba.saas.olpost.router.OLPostForMainService;
import car.wuba.saas.olpost.router.OLPostForPublishService;
import car.wuba.saas.olpost.router.OLPostForStockService;
import car.wuba.saas.olpost.router.OLPostProvider;
import car.wuba.saas.publish.router.PublishForClueService;
import car.wuba.saas.publish.router.PublishForMainService;
import car.wuba.saas.publish.router.PublishForOLPostService;
import car.wuba.saas.publish.router.PublishProvider;
import car.wuba.saas.rn.router.ReactNativeProvider;
import car.wuba.saas.rn.router.ReactNativeService;
import car.wuba.saas.router.annotation.IRouterMap;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;
import car.wuba.saas.setting.router.SettingForMainService;
import car.wuba.saas.setting.router.SettingProvider;
import car.wuba.saas.stock.router.StockForMainService;
import car.wuba.saas.stock.router.StockProvider;
import car.wuba.saas.wechat.router.WechatForMainService;
import car.wuba.saas.wechat.router.WechatProvider;

import com.car.wuba.saas.business.router.BusinessProvider;
import com.car.wuba.saas.business.router.BusinessService;
import com.car.wuba.saas.mycenterlib.router.MyCenterProvider;
import com.car.wuba.saas.mycenterlib.router.MyCenterService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the registry as instance state; each new instance rebuilds every map from empty
 * collections, so two instances share no entries.
 */
public class ASMAutoRegister {
    /**
     * Router maps collected through asmRegisterRouterMap, in the order they were added; every
     * entry added that way is non-null. Being final fixes only the reference: the list itself
     * stays mutable, and getCategoryNames hands it out directly.
     */
    private final ArrayList<IRouterMap> CATEGORIES = new ArrayList<>();
    /**
     * Provider name to provider class, filled by the first thirteen puts of initAction. It is
     * package-private, so code in the same package can read or change it without the getter. Keys
     * are case-sensitive and do not follow one pattern, e.g. 'market' and 'stock' versus
     * 'crmProvider', so a lookup must use the exact registered string.
     */
    HashMap<String, Class<? extends IProvider>> providerHashMap = new HashMap<>();
    /**
     * Service key to service class, with one entry per service block in initAction. The same
     * service key also indexes serviceAndActionHashMap, which is what ties a class to its own
     * actions.
     */
    HashMap<String, Class<? extends IService>> serviceHashMap = new HashMap<>();
    /**
     * Flat action key to target string across every service. Because it is not split by service, a
     * key registered by two services keeps the value from whichever block runs last;
     * 'quickBusinessChat' is the one case where the two values differ.
     */
    HashMap<String, String> actionHashMap = new HashMap<>();
    /**
     * Service key to that service's own action map. Unlike actionHashMap, an action key here is
     * scoped by service, so the same key can resolve to different targets under different
     * services.
     */
    HashMap<String, HashMap<String, String>> serviceAndActionHashMap = new HashMap<>();

    /**
     * Fills all four maps before the router-map step runs. Once the constructor returns, the
     * instance is populated, and nothing in this class calls initAction again.
     */
    public ASMAutoRegister() {
        initAction();
        asmInsertRouterMap();
    }

    /**
     * Appends a router map to CATEGORIES and skips null, so callers iterating getCategoryNames
     * need no null check for entries added here. Duplicates are not detected: passing the same
     * object twice appends it twice.
     */
    private void asmRegisterRouterMap(IRouterMap iRouterMap) {
        if (iRouterMap != null) {
            CATEGORIES.add(iRouterMap);
        }
    }

    /**
     * Returns the live list, not a copy; adding or removing through the result changes what every
     * later caller sees.
     */
    public ArrayList<IRouterMap> getCategoryNames() {
        return CATEGORIES;
    }

    /**
     * Returns the backing map. A get with a name that was never registered returns null, and names
     * must match exactly, e.g. 'stock' rather than 'stockProvider'.
     */
    public HashMap<String, Class<? extends IProvider>> getProviderHashMap() {
        return providerHashMap;
    }

    /**
     * Returns the backing map. Lookups go by the registered service key, which need not follow the
     * class name, e.g. 'mainService' resolves to MainForCrmService.class.
     */
    public HashMap<String, Class<? extends IService>> getServiceHashMap() {
        return serviceHashMap;
    }

    /**
     * Returns the flat map. A lookup by action key yields the target string, or null when no block
     * registered that key.
     */
    public HashMap<String, String> getActionHashMap() {
        return actionHashMap;
    }

    /**
     * Returns the nested map. For a known service key, the value is that service's inner map,
     * which is itself live, so edits to it change the stored entry in place.
     */
    public HashMap<String, HashMap<String, String>> getServiceAndActionHashMap() {
        return serviceAndActionHashMap;
    }

    private void asmInsertRouterMap() {
    }

    /**
     * Scratch reference to the inner action map that the current block of initAction is filling.
     * It is reassigned at the start of each service block. After initAction it still points at the
     * last block's map, the one stored under 'mainService', so writes through this field would
     * change that stored map.
     */
    HashMap<String, String> providerService;

    /**
     * Registers the providers first, then runs one block per service. Each block follows the same
     * steps: look up or create the inner map, name the service key, put each action into both
     * actionHashMap and the inner map, register the service class, and store the inner map under
     * the service key. Storing the map again after every action leaves the entry unchanged,
     * because the same object goes under the same key each time.
     */
    private void initAction() {
        providerHashMap.put("myCenterProvider", MyCenterProvider.class);
        providerHashMap.put("crmProvider", CRMProvider.class);
        providerHashMap.put("publishProvider", PublishProvider.class);
        providerHashMap.put("OLPostProvider", OLPostProvider.class);
        providerHashMap.put("wechatProvider", WechatProvider.class);
        providerHashMap.put("market", MarketProvider.class);
        providerHashMap.put("settingProvider", SettingProvider.class);
        providerHashMap.put("HybridBusinessProvider", HybridBusinessProvider.class);
        providerHashMap.put("businessProvider", BusinessProvider.class);
        providerHashMap.put("clueProvider", ClueProvider.class);
        providerHashMap.put("reactNativeProvider", ReactNativeProvider.class);
        providerHashMap.put("mainProvider", MainProvider.class);
        providerHashMap.put("stock", StockProvider.class);

        // serviceAndActionHashMap starts empty and each of the 27 service keys is used by exactly
        // one block, so every lookup of this kind in initAction finds nothing and the null branch
        // creates a fresh map. If an earlier block had registered the same key, get would return
        // that map, and this block's actions would be added to it instead of replacing it.
        providerService = serviceAndActionHashMap.get("OLPostForStockService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String OLPostForStockService = "OLPostForStockService";
        // Key and target differ here: looking up 'ESCManager' in either the flat map or this
        // service's inner map yields 'startESCCarMgr'. The next three actions follow the same
        // shape.
        actionHashMap.put("ESCManager", "startESCCarMgr");
        // The local string shares its name with the imported OLPostForStockService type. In a
        // class literal, the name before .class is always read as a type, so serviceHashMap
        // receives the imported class under the string key.
        serviceHashMap.put(OLPostForStockService, OLPostForStockService.class);
        providerService.put("ESCManager", "startESCCarMgr");
        // From here on the inner map is already stored under the key, so actions put into
        // providerService afterwards show up in serviceAndActionHashMap at once. The repeated puts
        // that follow store the same object again.
        serviceAndActionHashMap.put(OLPostForStockService, providerService);

        actionHashMap.put("GCCManager", "startGCCCarMgr");
        providerService.put("GCCManager", "startGCCCarMgr");
        serviceAndActionHashMap.put(OLPostForStockService, providerService);

        actionHashMap.put("HCManager", "startHCCarMgr");
        providerService.put("HCManager", "startHCCarMgr");
        serviceAndActionHashMap.put(OLPostForStockService, providerService);

        actionHashMap.put("KCManager", "startKCCarMgr");
        providerService.put("KCManager", "startKCCarMgr");
        serviceAndActionHashMap.put(OLPostForStockService, providerService);

        actionHashMap.put("openPriorityOperate", "openPriorityDialog");
        providerService.put("openPriorityOperate", "openPriorityDialog");
        serviceAndActionHashMap.put(OLPostForStockService, providerService);


        // Starts a new block. Reassigning providerService here is what keeps these three actions
        // out of the OLPostForStockService map built above; without it, they would be added to
        // that map and the same map would end up stored under both service keys.
        providerService = serviceAndActionHashMap.get("publishForOLPostService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String publishForOLPostService = "publishForOLPostService";
        actionHashMap.put("jumpToCoachTruckPublishActivity", "jumpToCoachTruckPublishActivity");
        serviceHashMap.put(publishForOLPostService, PublishForOLPostService.class);
        providerService.put("jumpToCoachTruckPublishActivity", "jumpToCoachTruckPublishActivity");
        serviceAndActionHashMap.put(publishForOLPostService, providerService);

        actionHashMap.put("jumpToEngineeringPublishActivity", "jumpToEngineeringPublishActivity");
        providerService.put("jumpToEngineeringPublishActivity", "jumpToEngineeringPublishActivity");
        serviceAndActionHashMap.put(publishForOLPostService, providerService);

        actionHashMap.put("showPayOrIdentityAuthDialog", "showPayOrIdentityAuthDialog");
        providerService.put("showPayOrIdentityAuthDialog", "showPayOrIdentityAuthDialog");
        serviceAndActionHashMap.put(publishForOLPostService, providerService);

        
        // Nine actions for this service, four of them keyed by slash-prefixed strings ending in
        // _nativepage. These keys are stored exactly as written, leading slash included, so a
        // lookup must include the slash too.
        providerService = serviceAndActionHashMap.get("OLPostForMainService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String OLPostForMainService = "OLPostForMainService";
        actionHashMap.put("startCertifyListActivity", "startCertifyListActivity");
        // As with OLPostForStockService, the class literal resolves to the imported type, not to
        // the local string of the same name.
        serviceHashMap.put(OLPostForMainService, OLPostForMainService.class);
        providerService.put("startCertifyListActivity", "startCertifyListActivity");
        serviceAndActionHashMap.put(OLPostForMainService, providerService);

        actionHashMap.put("startCertifyListActivityNew", "startCertifyListActivityNew");
        providerService.put("startCertifyListActivityNew", "startCertifyListActivityNew");
        serviceAndActionHashMap.put(OLPostForMainService, providerService);

        // The key and target share no text: '/authList_nativepage' resolves to
        // 'startActionByOutSide' in both the flat map and this service's inner map.
        actionHashMap.put("/authList_nativepage", "startActionByOutSide");
        providerService.put("/authList_nativepage", "startActionByOutSide");
        serviceAndActionHashMap.put(OLPostForMainService, providerService);

        actionHashMap.put("startCertifyDismissCorporate", "startCertifyDismissCorporate");
        providerService.put("startCertifyDismissCorporate", "startCertifyDismissCorporate");
        serviceAndActionHashMap.put(OLPostForMainService, providerService);

        actionHashMap.put("startCertifyAction", "startCertifyAction");
        providerService.put("startCertifyAction", "startCertifyAction");
        serviceAndActionHashMap.put(OLPostForMainService, providerService);

        actionHashMap.put("/esc_ol_manager_nativepage", "escOlCarMgr");
        providerService.put("/esc_ol_manager_nativepage", "escOlCarMgr");
        serviceAndActionHashMap.put(OLPostForMainService, providerService);

        actionHashMap.put("/gcc_ol_manager_nativepage", "gccCarMgr");
        providerService.put("/gcc_ol_manager_nativepage", "gccCarMgr");
        serviceAndActionHashMap.put(OLPostForMainService, providerService);

        actionHashMap.put("/hc_ol_manager_nativepage", "hcCarMgr");
        providerService.put("/hc_ol_manager_nativepage", "hcCarMgr");
        serviceAndActionHashMap.put(OLPostForMainService, providerService);

        actionHashMap.put("/kc_ol_manager_nativepage", "kcCarMgr");
        providerService.put("/kc_ol_manager_nativepage", "kcCarMgr");
        serviceAndActionHashMap.put(OLPostForMainService, providerService);


        // The service key is 'stockForMain', while the stock provider was registered as 'stock'.
        // The provider and service maps follow no shared key convention, so each needs its own
        // exact string.
        providerService = serviceAndActionHashMap.get("stockForMain");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String stockForMain = "stockForMain";
        actionHashMap.put("getStockFragment", "getStockFragment");
        serviceHashMap.put(stockForMain, StockForMainService.class);
        providerService.put("getStockFragment", "getStockFragment");
        serviceAndActionHashMap.put(stockForMain, providerService);

        actionHashMap.put("jumpESCStockHomePage", "jumpESCStockHomePage");
        providerService.put("jumpESCStockHomePage", "jumpESCStockHomePage");
        serviceAndActionHashMap.put(stockForMain, providerService);

        actionHashMap.put("jump2StockSearch", "jump2StockSearch");
        providerService.put("jump2StockSearch", "jump2StockSearch");
        serviceAndActionHashMap.put(stockForMain, providerService);

        // Two keys map to targets with a NoSync suffix: 'jumpStockList' resolves to
        // 'jump2StockListNoSync' and 'jumpStockListForResult' to 'jump2StockListForResultNoSync'.
        actionHashMap.put("jumpStockList", "jump2StockListNoSync");
        providerService.put("jumpStockList", "jump2StockListNoSync");
        serviceAndActionHashMap.put(stockForMain, providerService);

        actionHashMap.put("jumpStockListForResult", "jump2StockListForResultNoSync");
        providerService.put("jumpStockListForResult", "jump2StockListForResultNoSync");
        serviceAndActionHashMap.put(stockForMain, providerService);

        // This key has no leading slash, unlike most other _nativepage keys. A lookup with
        // '/stockcarlist_nativepage' therefore returns null; the exact key resolves to
        // 'jump2StockListForResult'.
        actionHashMap.put("stockcarlist_nativepage", "jump2StockListForResult");
        providerService.put("stockcarlist_nativepage", "jump2StockListForResult");
        serviceAndActionHashMap.put(stockForMain, providerService);


        // The key 'crmService' is bound to CRMService. Its first action shows key and target
        // differing by suffix: 'startMatCustomerPage' resolves to 'startMatCustomerActivity'.
        providerService = serviceAndActionHashMap.get("crmService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String crmService = "crmService";
        actionHashMap.put("startMatCustomerPage", "startMatCustomerActivity");
        serviceHashMap.put(crmService, CRMService.class);
        providerService.put("startMatCustomerPage", "startMatCustomerActivity");
        serviceAndActionHashMap.put(crmService, providerService);

        actionHashMap.put("startCRMMainPage", "startCRMMainPage");
        providerService.put("startCRMMainPage", "startCRMMainPage");
        serviceAndActionHashMap.put(crmService, providerService);

        // '/content_nativepage_crmPage' resolves to 'startCRMMainPageForResult', while the plain
        // 'startCRMMainPage' key keeps its own name as its target; the two keys reach different
        // targets.
        actionHashMap.put("/content_nativepage_crmPage", "startCRMMainPageForResult");
        providerService.put("/content_nativepage_crmPage", "startCRMMainPageForResult");
        serviceAndActionHashMap.put(crmService, providerService);

        actionHashMap.put("getCRMFragment", "getCRMFragment");
        providerService.put("getCRMFragment", "getCRMFragment");
        serviceAndActionHashMap.put(crmService, providerService);

        actionHashMap.put("addCustomerFromWL", "addCustomerFromWL");
        providerService.put("addCustomerFromWL", "addCustomerFromWL");
        serviceAndActionHashMap.put(crmService, providerService);


        // Binds the key 'reactNativeForMain' to ReactNativeService; all four actions use the same
        // string for key and target.
        providerService = serviceAndActionHashMap.get("reactNativeForMain");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String reactNativeForMain = "reactNativeForMain";
        actionHashMap.put("startRNActivityWithParams", "startRNActivityWithParams");
        serviceHashMap.put(reactNativeForMain, ReactNativeService.class);
        providerService.put("startRNActivityWithParams", "startRNActivityWithParams");
        serviceAndActionHashMap.put(reactNativeForMain, providerService);

        actionHashMap.put("startRNActivityForResult", "startRNActivityForResult");
        providerService.put("startRNActivityForResult", "startRNActivityForResult");
        serviceAndActionHashMap.put(reactNativeForMain, providerService);

        actionHashMap.put("requestReactNativeData", "requestReactNativeData");
        providerService.put("requestReactNativeData", "requestReactNativeData");
        serviceAndActionHashMap.put(reactNativeForMain, providerService);

        actionHashMap.put("startRNByScanActivity", "startRNByScanActivity");
        providerService.put("startRNByScanActivity", "startRNByScanActivity");
        serviceAndActionHashMap.put(reactNativeForMain, providerService);

        // Single-action block: 'goQuickPublishPage' resolves to 'goQuickPublishActivity'. Its
        // inner map is still created and stored, so this service has an entry in
        // serviceAndActionHashMap even with one action.
        providerService = serviceAndActionHashMap.get("publishForClue");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String publishForClue = "publishForClue";
        actionHashMap.put("goQuickPublishPage", "goQuickPublishActivity");
        serviceHashMap.put(publishForClue, PublishForClueService.class);
        providerService.put("goQuickPublishPage", "goQuickPublishActivity");
        serviceAndActionHashMap.put(publishForClue, providerService);


        // Nine actions, each with identical key and target. 'jumpToWebRechargeActivity' is
        // registered again later under mainForPublish with the same target, so the later overwrite
        // leaves the flat map's value unchanged.
        providerService = serviceAndActionHashMap.get("mainForOLPost");
        if (providerService == null) {
            providerService = new HashMap<>();
        }

        String mainForOLPost = "mainForOLPost";
        actionHashMap.put("jumpWithJMPManager", "jumpWithJMPManager");
        serviceHashMap.put(mainForOLPost, MainForOLPostService.class);
        providerService.put("jumpWithJMPManager", "jumpWithJMPManager");
        serviceAndActionHashMap.put(mainForOLPost, providerService);

        actionHashMap.put("refreshRemainCount", "refreshRemainCount");
        providerService.put("refreshRemainCount", "refreshRemainCount");
        serviceAndActionHashMap.put(mainForOLPost, providerService);

        actionHashMap.put("jumpToHybridActivity", "jumpToHybridActivity");
        providerService.put("jumpToHybridActivity", "jumpToHybridActivity");
        serviceAndActionHashMap.put(mainForOLPost, providerService);


        actionHashMap.put("jumpToHybridModifyActivity", "jumpToHybridModifyActivity");
        providerService.put("jumpToHybridModifyActivity", "jumpToHybridModifyActivity");
        serviceAndActionHashMap.put(mainForOLPost, providerService);

        actionHashMap.put("jumpToModifyActivity", "jumpToModifyActivity");
        providerService.put("jumpToModifyActivity", "jumpToModifyActivity");
        serviceAndActionHashMap.put(mainForOLPost, providerService);

        actionHashMap.put("jumpToHybridPublishActivity", "jumpToHybridPublishActivity");
        providerService.put("jumpToHybridPublishActivity", "jumpToHybridPublishActivity");
        serviceAndActionHashMap.put(mainForOLPost, providerService);


        actionHashMap.put("jumpToWebRechargeActivity", "jumpToWebRechargeActivity");
        providerService.put("jumpToWebRechargeActivity", "jumpToWebRechargeActivity");
        serviceAndActionHashMap.put(mainForOLPost, providerService);

        actionHashMap.put("startBusinessProduct", "startBusinessProduct");
        providerService.put("startBusinessProduct", "startBusinessProduct");
        serviceAndActionHashMap.put(mainForOLPost, providerService);

        actionHashMap.put("jumpToCarBuyCluesActivity", "jumpToCarBuyCluesActivity");
        providerService.put("jumpToCarBuyCluesActivity", "jumpToCarBuyCluesActivity");
        serviceAndActionHashMap.put(mainForOLPost, providerService);

        actionHashMap.put("jumpToCarCollectXSTGFragment", "jumpToCarCollectXSTGFragment");
        providerService.put("jumpToCarCollectXSTGFragment", "jumpToCarCollectXSTGFragment");
        serviceAndActionHashMap.put(mainForOLPost, providerService);


        // Largest block, with thirty actions under 'wechatForMain', bound to WechatForMainService.
        // Several of its keys are also registered by later blocks, which matters for the flat map.
        providerService = serviceAndActionHashMap.get("wechatForMain");
        if (providerService == null) {
            providerService = new HashMap<>();
        }


        String wechatForMain = "wechatForMain";
        actionHashMap.put("getMessageV5Fragment", "getMessageV5Fragment");
        serviceHashMap.put(wechatForMain, WechatForMainService.class);
        providerService.put("getMessageV5Fragment", "getMessageV5Fragment");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        // 'startWChatFromCRM' is registered again by mainService and 'startWChatFromShouche' by
        // mainForClue, both with the same targets as here, so the flat map's values for these keys
        // stay the same whichever block runs last.
        actionHashMap.put("startWChatFromCRM", "startWChatFromCRM");
        providerService.put("startWChatFromCRM", "startWChatFromCRM");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("startWChatFromShouche", "startWChatFromShouche");
        providerService.put("startWChatFromShouche", "startWChatFromShouche");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        // The key drops part of its target: 'startWechat' resolves to
        // 'startWechatMessageActivity', and two entries below, 'startFastMessage' resolves to
        // 'startFastMessageActivity'.
        actionHashMap.put("startWechat", "startWechatMessageActivity");
        providerService.put("startWechat", "startWechatMessageActivity");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("/message_nativepage", "startWechatMessageNativeActivity");
        providerService.put("/message_nativepage", "startWechatMessageNativeActivity");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("startFastMessage", "startFastMessageActivity");
        providerService.put("startFastMessage", "startFastMessageActivity");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        // This wechatForMain inner map keeps the target 'quickBusinessChat'. The flat map does
        // not: mainForClue registers the same key later with another target and overwrites it.
        actionHashMap.put("quickBusinessChat", "quickBusinessChat");
        providerService.put("quickBusinessChat", "quickBusinessChat");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("initDaoManager", "initDaoManager");
        providerService.put("initDaoManager", "initDaoManager");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("removeAllNotifications", "removeAllNotifications");
        providerService.put("removeAllNotifications", "removeAllNotifications");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        // Key and target differ: 'getShangJiMessageUnreadCount' resolves to
        // 'getShangJiUnreadCount', and the next entry drops 'Message' from its key the same way.
        actionHashMap.put("getShangJiMessageUnreadCount", "getShangJiUnreadCount");
        providerService.put("getShangJiMessageUnreadCount", "getShangJiUnreadCount");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("getYouXuanFangKeMessageUnreadCount", "getYouXuanFangKeUnreadCount");
        providerService.put("getYouXuanFangKeMessageUnreadCount", "getYouXuanFangKeUnreadCount");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("loginOut", "loginOut");
        providerService.put("loginOut", "loginOut");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("autoLogin", "autoLogin");
        providerService.put("autoLogin", "autoLogin");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("updateUnreadMessage", "updateUnreadMessage");
        providerService.put("updateUnreadMessage", "updateUnreadMessage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("getUnreadNormalMessage", "getUnreadNormalMessage");
        providerService.put("getUnreadNormalMessage", "getUnreadNormalMessage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("getUnreadNVSMessage", "getUnreadNVSMessage");
        providerService.put("getUnreadNVSMessage", "getUnreadNVSMessage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("getUnreadVisitorMessage", "getUnreadVisitorMessage");
        providerService.put("getUnreadVisitorMessage", "getUnreadVisitorMessage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("getUnreadShangJiMessage", "getUnreadShangJiMessage");
        providerService.put("getUnreadShangJiMessage", "getUnreadShangJiMessage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        // '/gmacschat_nativepage' resolves to 'startWchatActivity', a target whose text is not
        // derived from the key.
        actionHashMap.put("/gmacschat_nativepage", "startWchatActivity");
        providerService.put("/gmacschat_nativepage", "startWchatActivity");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("goToNormalWchatActivityForResult", "goToNormalWchatActivityForResult");
        providerService.put("goToNormalWchatActivityForResult", "goToNormalWchatActivityForResult");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("goToVisitorWChatActivityForResult", "goToVisitorWChatActivityForResult");
        providerService.put("goToVisitorWChatActivityForResult", "goToVisitorWChatActivityForResult");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("goToVisitorPage", "goToVisitorPage");
        providerService.put("goToVisitorPage", "goToVisitorPage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        // 'statisticsMessage' resolves to 'statisticsWechatMessage'; the target inserts a word
        // that the key omits.
        actionHashMap.put("statisticsMessage", "statisticsWechatMessage");
        providerService.put("statisticsMessage", "statisticsWechatMessage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("updateTalkStatus", "updateTalkStatus");
        providerService.put("updateTalkStatus", "updateTalkStatus");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("openMessageByWeChat", "openMessageByWeChat");
        providerService.put("openMessageByWeChat", "openMessageByWeChat");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("goBangBangSJPage", "goBangBangSJPage");
        providerService.put("goBangBangSJPage", "goBangBangSJPage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("goToSubscription", "goToSubscription");
        providerService.put("goToSubscription", "goToSubscription");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        // The two slash-prefixed keys here resolve to targets with a 'New' prefix:
        // '/visitor_nativepage' to 'goToNewVisitorPage' and '/shangji_nativepage' to
        // 'goToNewShangjiPage', which are distinct from the 'goToVisitorPage' target above.
        actionHashMap.put("/visitor_nativepage", "goToNewVisitorPage");
        providerService.put("/visitor_nativepage", "goToNewVisitorPage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("/shangji_nativepage", "goToNewShangjiPage");
        providerService.put("/shangji_nativepage", "goToNewShangjiPage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        actionHashMap.put("goToVisitorOrShangjiPage", "goToVisitorOrShangjiPage");
        providerService.put("goToVisitorOrShangjiPage", "goToVisitorOrShangjiPage");
        serviceAndActionHashMap.put(wechatForMain, providerService);

        // Nine actions under 'publishForMainService'. '/kcPublish_nativepage' and
        // '/gccpublish_nativepage' differ in letter case after their prefixes, and HashMap keys
        // are case-sensitive, so callers must match each key exactly.
        providerService = serviceAndActionHashMap.get("publishForMainService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String publishForMainService = "publishForMainService";
        actionHashMap.put("/publish_nativepage", "publishNativePage");
        serviceHashMap.put(publishForMainService, PublishForMainService.class);
        providerService.put("/publish_nativepage", "publishNativePage");
        serviceAndActionHashMap.put(publishForMainService, providerService);

        actionHashMap.put("openPublishDialog", "openPublishDialog");
        providerService.put("openPublishDialog", "openPublishDialog");
        serviceAndActionHashMap.put(publishForMainService, providerService);

        actionHashMap.put("createPublishDialog", "createPublishDialog");
        providerService.put("createPublishDialog", "createPublishDialog");
        serviceAndActionHashMap.put(publishForMainService, providerService);

        actionHashMap.put("destroyPublishDialog", "destroyPublishDialog");
        providerService.put("destroyPublishDialog", "destroyPublishDialog");
        serviceAndActionHashMap.put(publishForMainService, providerService);

        actionHashMap.put("jumpToZMRZActivity", "jumpToZMRZActivity");
        providerService.put("jumpToZMRZActivity", "jumpToZMRZActivity");
        serviceAndActionHashMap.put(publishForMainService, providerService);

        // '/kcPublish_nativepage' resolves to 'jumpCoachTruckPublishActivity', and
        // '/gccpublish_nativepage' to 'jumpToPublishActivity'.
        actionHashMap.put("/kcPublish_nativepage", "jumpCoachTruckPublishActivity");
        providerService.put("/kcPublish_nativepage", "jumpCoachTruckPublishActivity");
        serviceAndActionHashMap.put(publishForMainService, providerService);

        actionHashMap.put("/gccpublish_nativepage", "jumpToPublishActivity");
        providerService.put("/gccpublish_nativepage", "jumpToPublishActivity");
        serviceAndActionHashMap.put(publishForMainService, providerService);

        actionHashMap.put("showPublishCommonDialog", "showPublishCommonDialog");
        providerService.put("showPublishCommonDialog", "showPublishCommonDialog");
        serviceAndActionHashMap.put(publishForMainService, providerService);

        actionHashMap.put("jumpToVINCodeActivity", "jumpToVINCodeActivity");
        providerService.put("jumpToVINCodeActivity", "jumpToVINCodeActivity");
        serviceAndActionHashMap.put(publishForMainService, providerService);

        // Sixteen actions under 'mainForWechat', bound to MainForWechatService. Several keys
        // differ from their targets, e.g. 'startFastMsg' resolves to 'startFastMsgActivity' and
        // 'startKickOff' to 'kickOff'.
        providerService = serviceAndActionHashMap.get("mainForWechat");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String mainForWechat = "mainForWechat";

        actionHashMap.put("startFastMsg", "startFastMsgActivity");
        serviceHashMap.put(mainForWechat, MainForWechatService.class);
        providerService.put("startFastMsg", "startFastMsgActivity");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("startChatPostList", "startChatPostListActivity");
        providerService.put("startChatPostList", "startChatPostListActivity");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("startSelectPicture", "startSelectPictureActivity");
        providerService.put("startSelectPicture", "startSelectPictureActivity");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("startIMLocalImageFragment", "getIMLocalImageFragment");
        providerService.put("startIMLocalImageFragment", "getIMLocalImageFragment");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("startEmptyActivity", "jumpToThisActivity");
        providerService.put("startEmptyActivity", "jumpToThisActivity");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("startKickOff", "kickOff");
        providerService.put("startKickOff", "kickOff");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("startMainActivity", "startMainActivity");
        providerService.put("startMainActivity", "startMainActivity");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("startLaunchActivityNotification", "startLaunchActivityNotification");
        providerService.put("startLaunchActivityNotification", "startLaunchActivityNotification");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("updateVersion", "updateVersion");
        providerService.put("updateVersion", "updateVersion");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        // 'commonGetLocation' resolves to 'getLocation'; the key adds a prefix the target lacks.
        actionHashMap.put("commonGetLocation", "getLocation");
        providerService.put("commonGetLocation", "getLocation");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("saveLocalPush", "saveLocalPush");
        providerService.put("saveLocalPush", "saveLocalPush");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("getBuildConfigDebug", "getBuildConfigDebug");
        providerService.put("getBuildConfigDebug", "getBuildConfigDebug");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("executeCommonJump", "executeCommonJump");
        providerService.put("executeCommonJump", "executeCommonJump");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("executeH5CommonJump", "executeH5CommonJump");
        providerService.put("executeH5CommonJump", "executeH5CommonJump");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("addMessageJumpAction", "addMessageJumpAction");
        providerService.put("addMessageJumpAction", "addMessageJumpAction");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        actionHashMap.put("jumpToAppSystemSetting", "jumpToAppSystemSetting");
        providerService.put("jumpToAppSystemSetting", "jumpToAppSystemSetting");
        serviceAndActionHashMap.put(mainForWechat, providerService);

        
        // Two actions under 'businessService'. '/businessVC_nativepage' resolves to
        // 'businessVC_nativepage', the same text without the slash.
        providerService = serviceAndActionHashMap.get("businessService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String businessService = "businessService";
        actionHashMap.put("getCarBusinessFragment", "getCarBusinessFragment");
        serviceHashMap.put(businessService, BusinessService.class);
        providerService.put("getCarBusinessFragment", "getCarBusinessFragment");
        serviceAndActionHashMap.put(businessService, providerService);

        actionHashMap.put("/businessVC_nativepage", "businessVC_nativepage");
        providerService.put("/businessVC_nativepage", "businessVC_nativepage");
        serviceAndActionHashMap.put(businessService, providerService);

        // Five actions under 'mainForClue'. Two of its keys were already put into actionHashMap by
        // wechatForMain; the puts here overwrite them, and only the value for 'quickBusinessChat'
        // actually changes.
        providerService = serviceAndActionHashMap.get("mainForClue");
        if (providerService == null) {
            providerService = new HashMap<>();
        }

        String mainForClue = "mainForClue";
        actionHashMap.put("startWebRecharge", "startWebRechargeActivity");
        serviceHashMap.put(mainForClue, MainForClueService.class);
        providerService.put("startWebRecharge", "startWebRechargeActivity");
        serviceAndActionHashMap.put(mainForClue, providerService);

        // Overwrites the flat entry set by wechatForMain. After this line,
        // actionHashMap.get("quickBusinessChat") returns 'makeQuickBusinessChatActivity', while
        // the wechatForMain inner map still returns 'quickBusinessChat' for the same key.
        actionHashMap.put("quickBusinessChat", "makeQuickBusinessChatActivity");
        providerService.put("quickBusinessChat", "makeQuickBusinessChatActivity");
        serviceAndActionHashMap.put(mainForClue, providerService);

        actionHashMap.put("/content_nativepage_cluePage", "startCluePageNative");
        providerService.put("/content_nativepage_cluePage", "startCluePageNative");
        serviceAndActionHashMap.put(mainForClue, providerService);

        // 'jumpWithImplicit' and 'startWebRecharge' reappear later under mainForMarket and
        // settingForMain with the same targets as here, so those later overwrites leave the flat
        // values as they are.
        actionHashMap.put("jumpWithImplicit", "jumpWithImplicitIntent");
        providerService.put("jumpWithImplicit", "jumpWithImplicitIntent");
        serviceAndActionHashMap.put(mainForClue, providerService);


        actionHashMap.put("startWChatFromShouche", "startWChatFromShouche");
        providerService.put("startWChatFromShouche", "startWChatFromShouche");
        serviceAndActionHashMap.put(mainForClue, providerService);

        // Three actions under 'pushService', bound to PushService. 'startLaunch' resolves to
        // 'startLaunchActivity' and 'startMessage' to 'startMessageActivity'; 'isLogin' maps to
        // itself.
        providerService = serviceAndActionHashMap.get("pushService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }


        String pushService = "pushService";
        actionHashMap.put("startLaunch", "startLaunchActivity");
        serviceHashMap.put(pushService, PushService.class);
        providerService.put("startLaunch", "startLaunchActivity");
        serviceAndActionHashMap.put(pushService, providerService);

        actionHashMap.put("isLogin", "isLogin");
        providerService.put("isLogin", "isLogin");
        serviceAndActionHashMap.put(pushService, providerService);

        actionHashMap.put("startMessage", "startMessageActivity");
        providerService.put("startMessage", "startMessageActivity");
        serviceAndActionHashMap.put(pushService, providerService);


        // Thirteen actions under 'mainForMarket'. '/content_nativepage_marketingPage' resolves to
        // 'gotoMarketFragment', the same target that marketForOLPostService later gives
        // '/marketing_nativepage'. The keys differ, so both flat entries coexist.
        providerService = serviceAndActionHashMap.get("mainForMarket");
        if (providerService == null) {
            providerService = new HashMap<>();
        }


        String mainForMarket = "mainForMarket";
        actionHashMap.put("/qr_code_scan_nativepage", "jumpQRCodeScan");
        serviceHashMap.put(mainForMarket, MainForMarketService.class);
        providerService.put("/qr_code_scan_nativepage", "jumpQRCodeScan");
        serviceAndActionHashMap.put(mainForMarket, providerService);


        actionHashMap.put("/content_nativepage_marketingPage", "gotoMarketFragment");
        providerService.put("/content_nativepage_marketingPage", "gotoMarketFragment");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        actionHashMap.put("getSelectCateId", "getSelectCateId");
        providerService.put("getSelectCateId", "getSelectCateId");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        actionHashMap.put("jump2HybridActivity", "jump2HybridActivity");
        providerService.put("jump2HybridActivity", "jump2HybridActivity");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        actionHashMap.put("jumpWithImplicit", "jumpWithImplicitIntent");
        providerService.put("jumpWithImplicit", "jumpWithImplicitIntent");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        actionHashMap.put("jumpGallery", "jumpGalleryNative");
        providerService.put("jumpGallery", "jumpGalleryNative");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        actionHashMap.put("jumpWebRecharge", "jump2WebRecharge");
        providerService.put("jumpWebRecharge", "jump2WebRecharge");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        actionHashMap.put("updatePushCount", "updatePushCount");
        providerService.put("updatePushCount", "updatePushCount");
        serviceAndActionHashMap.put(mainForMarket, providerService);


        actionHashMap.put("/allfunction_nativepage", "jumpAllFunctionPage");
        providerService.put("/allfunction_nativepage", "jumpAllFunctionPage");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        actionHashMap.put("/homepage_nativepage", "jumpMainPage");
        providerService.put("/homepage_nativepage", "jumpMainPage");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        // 'deleteDraftMethod' resolves to 'deleteDraft', while 'saveDraftMethod' keeps its suffix
        // in its target, so the target cannot be derived from the key by one rule.
        actionHashMap.put("deleteDraftMethod", "deleteDraft");
        providerService.put("deleteDraftMethod", "deleteDraft");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        actionHashMap.put("getDraftDetail", "getDraftDetail");
        providerService.put("getDraftDetail", "getDraftDetail");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        actionHashMap.put("saveDraftMethod", "saveDraftMethod");
        providerService.put("saveDraftMethod", "saveDraftMethod");
        serviceAndActionHashMap.put(mainForMarket, providerService);

        // Four actions under 'settingForMain'. Each key maps to the key plus an 'Activity' suffix,
        // e.g. 'startFeedback' resolves to 'startFeedbackActivity'.
        providerService = serviceAndActionHashMap.get("settingForMain");


        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String settingForMain = "settingForMain";
        actionHashMap.put("startSetting", "startSettingActivity");
        serviceHashMap.put(settingForMain, SettingForMainService.class);
        providerService.put("startSetting", "startSettingActivity");
        serviceAndActionHashMap.put(settingForMain, providerService);

        actionHashMap.put("startFeedback", "startFeedbackActivity");
        providerService.put("startFeedback", "startFeedbackActivity");
        serviceAndActionHashMap.put(settingForMain, providerService);

        actionHashMap.put("startActive", "startActiveActivity");
        providerService.put("startActive", "startActiveActivity");
        serviceAndActionHashMap.put(settingForMain, providerService);

        // Registers 'startWebRecharge' with the same target mainForClue gave it. The flat value is
        // unchanged, and settingForMain gets its own copy of the pair in its inner map.
        actionHashMap.put("startWebRecharge", "startWebRechargeActivity");
        providerService.put("startWebRecharge", "startWebRechargeActivity");
        serviceAndActionHashMap.put(settingForMain, providerService);


        // Seven actions under 'mainForStock'. Most keys are shorter than their targets, e.g.
        // 'gallery' resolves to 'jump2Gallery'. 'PicPreview' starts with a capital letter, which a
        // lookup must match.
        providerService = serviceAndActionHashMap.get("mainForStock");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String mainForStock = "mainForStock";

        // '/content_nativepage_stockManagerPage' resolves to 'startStockManagerNativePage'. It is
        // the only slash-prefixed key in this block.
        actionHashMap.put("/content_nativepage_stockManagerPage", "startStockManagerNativePage");
        serviceHashMap.put(mainForStock, MainForStockService.class);
        providerService.put("/content_nativepage_stockManagerPage", "startStockManagerNativePage");
        serviceAndActionHashMap.put(mainForStock, providerService);

        actionHashMap.put("startMediaPlay", "startMediaPlayActivity");
        providerService.put("startMediaPlay", "startMediaPlayActivity");
        serviceAndActionHashMap.put(mainForStock, providerService);

        actionHashMap.put("publishBrand", "startBrandActivity");
        providerService.put("publishBrand", "startBrandActivity");
        serviceAndActionHashMap.put(mainForStock, providerService);

        actionHashMap.put("gotoSynHybrid", "gotoSynHybrid");
        providerService.put("gotoSynHybrid", "gotoSynHybrid");
        serviceAndActionHashMap.put(mainForStock, providerService);

        actionHashMap.put("hybridCommon", "jump2HybridCommon");
        providerService.put("hybridCommon", "jump2HybridCommon");
        serviceAndActionHashMap.put(mainForStock, providerService);

        actionHashMap.put("PicPreview", "jump2PicPreview");
        providerService.put("PicPreview", "jump2PicPreview");
        serviceAndActionHashMap.put(mainForStock, providerService);

        actionHashMap.put("gallery", "jump2Gallery");
        providerService.put("gallery", "jump2Gallery");
        serviceAndActionHashMap.put(mainForStock, providerService);

        // Single action 'startCertifyListActivity', the same pair OLPostForMainService already
        // registered. The pair now appears in two inner maps and once in the flat map.
        providerService = serviceAndActionHashMap.get("OLPostForPublish");
        if (providerService == null) {
            providerService = new HashMap<>();
        }


        String OLPostForPublish = "OLPostForPublish";
        actionHashMap.put("startCertifyListActivity", "startCertifyListActivity");
        serviceHashMap.put(OLPostForPublish, OLPostForPublishService.class);
        providerService.put("startCertifyListActivity", "startCertifyListActivity");
        serviceAndActionHashMap.put(OLPostForPublish, providerService);

        // Two actions under 'clueForPublish', each with identical key and target, bound to
        // ClueForPublishService.
        providerService = serviceAndActionHashMap.get("clueForPublish");
        if (providerService == null) {
            providerService = new HashMap<>();
        }


        String clueForPublish = "clueForPublish";
        actionHashMap.put("jumpToSelectCityActivity", "jumpToSelectCityActivity");
        serviceHashMap.put(clueForPublish, ClueForPublishService.class);
        providerService.put("jumpToSelectCityActivity", "jumpToSelectCityActivity");
        serviceAndActionHashMap.put(clueForPublish, providerService);

        actionHashMap.put("jumpToCitySelectDialog", "jumpToCitySelectDialog");
        providerService.put("jumpToCitySelectDialog", "jumpToCitySelectDialog");
        serviceAndActionHashMap.put(clueForPublish, providerService);

        // Seven actions under 'mainForPublish'. '/draft_nativepage' resolves to
        // 'jumpDraftNativePage'; the rest use the same string for key and target.
        providerService = serviceAndActionHashMap.get("mainForPublish");
        if (providerService == null) {
            providerService = new HashMap<>();
        }

        String mainForPublish = "mainForPublish";
        actionHashMap.put("jumpToMosaicActivity", "jumpToMosaicActivity");
        serviceHashMap.put(mainForPublish, MainForPublishService.class);
        providerService.put("jumpToMosaicActivity", "jumpToMosaicActivity");
        serviceAndActionHashMap.put(mainForPublish, providerService);

        actionHashMap.put("/draft_nativepage", "jumpDraftNativePage");
        providerService.put("/draft_nativepage", "jumpDraftNativePage");
        serviceAndActionHashMap.put(mainForPublish, providerService);

        actionHashMap.put("jumpToSelectPicActivity", "jumpToSelectPicActivity");
        providerService.put("jumpToSelectPicActivity", "jumpToSelectPicActivity");
        serviceAndActionHashMap.put(mainForPublish, providerService);

        // Same pair that mainForOLPost registered, so the flat map's value is unchanged, and both
        // services' inner maps hold it.
        actionHashMap.put("jumpToWebRechargeActivity", "jumpToWebRechargeActivity");
        providerService.put("jumpToWebRechargeActivity", "jumpToWebRechargeActivity");
        serviceAndActionHashMap.put(mainForPublish, providerService);

        actionHashMap.put("jumpToHybridCommonActivity", "jumpToHybridCommonActivity");
        providerService.put("jumpToHybridCommonActivity", "jumpToHybridCommonActivity");
        serviceAndActionHashMap.put(mainForPublish, providerService);

        actionHashMap.put("jumpToHybirdTruckActivity", "jumpToHybirdTruckActivity");
        providerService.put("jumpToHybirdTruckActivity", "jumpToHybirdTruckActivity");
        serviceAndActionHashMap.put(mainForPublish, providerService);

        actionHashMap.put("auctionAccountBindSuccess", "auctionAccountBindSuccess");
        providerService.put("auctionAccountBindSuccess", "auctionAccountBindSuccess");
        serviceAndActionHashMap.put(mainForPublish, providerService);

        // Three actions under 'marketForMain'. 'startWXMarket' resolves to 'startWXMarketActivity'
        // and '/chejiaqian_nativepage' to 'gotoCheJiaQianActivity'.
        providerService = serviceAndActionHashMap.get("marketForMain");
        if (providerService == null) {
            providerService = new HashMap<>();
        }


        String marketForMain = "marketForMain";
        actionHashMap.put("getMarketFragment", "getMarketFragment");
        serviceHashMap.put(marketForMain, MarketForMainService.class);
        providerService.put("getMarketFragment", "getMarketFragment");
        serviceAndActionHashMap.put(marketForMain, providerService);

        actionHashMap.put("startWXMarket", "startWXMarketActivity");
        providerService.put("startWXMarket", "startWXMarketActivity");
        serviceAndActionHashMap.put(marketForMain, providerService);

        actionHashMap.put("/chejiaqian_nativepage", "gotoCheJiaQianActivity");
        providerService.put("/chejiaqian_nativepage", "gotoCheJiaQianActivity");
        serviceAndActionHashMap.put(marketForMain, providerService);

        // Seven actions under 'mainForUXinPai'. Four keys are underscore-separated and have no
        // leading slash; 'cst_auction_home_2b' resolves to 'openAuctionHome' and
        // 'cst_auction_home_2c' to 'openAuctionPersonalHome', so the final segment alone selects
        // the target.
        providerService = serviceAndActionHashMap.get("mainForUXinPai");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String mainForUXinPai = "mainForUXinPai";
        // 'pushMessageDealWithJump' resolves to 'pushMessageDealWith'; the target drops the key's
        // last word.
        actionHashMap.put("pushMessageDealWithJump", "pushMessageDealWith");
        serviceHashMap.put(mainForUXinPai, MainForUXinPaiService.class);
        providerService.put("pushMessageDealWithJump", "pushMessageDealWith");
        serviceAndActionHashMap.put(mainForUXinPai, providerService);

        actionHashMap.put("cst_auction_home_2b", "openAuctionHome");
        providerService.put("cst_auction_home_2b", "openAuctionHome");
        serviceAndActionHashMap.put(mainForUXinPai, providerService);

        actionHashMap.put("cst_auction_home_2c", "openAuctionPersonalHome");
        providerService.put("cst_auction_home_2c", "openAuctionPersonalHome");
        serviceAndActionHashMap.put(mainForUXinPai, providerService);

        actionHashMap.put("cst_auction_session_list_2b", "openAuctionChannelPage");
        providerService.put("cst_auction_session_list_2b", "openAuctionChannelPage");
        serviceAndActionHashMap.put(mainForUXinPai, providerService);

        actionHashMap.put("cst_auction_carsource_list_2b", "openAuctionListPage");
        providerService.put("cst_auction_carsource_list_2b", "openAuctionListPage");
        serviceAndActionHashMap.put(mainForUXinPai, providerService);

        actionHashMap.put("startUxinSDKAuth", "startUxinSDKAuth");
        providerService.put("startUxinSDKAuth", "startUxinSDKAuth");
        serviceAndActionHashMap.put(mainForUXinPai, providerService);

        actionHashMap.put("jumpUxinPackage", "jumpUxinPackage");
        providerService.put("jumpUxinPackage", "jumpUxinPackage");
        serviceAndActionHashMap.put(mainForUXinPai, providerService);

        // Seven actions under 'marketForOLPostService', three of them keyed by '/mkt_nativepage_'
        // plus a suffix. Each suffixed key is a separate HashMap key, so '/mkt_nativepage' itself
        // resolves only to 'mKtNativePageJump'.
        providerService = serviceAndActionHashMap.get("marketForOLPostService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String marketForOLPostService = "marketForOLPostService";

        actionHashMap.put("/marketing_nativepage", "gotoMarketFragment");
        serviceHashMap.put(marketForOLPostService, MarketForOLPostService.class);
        providerService.put("/marketing_nativepage", "gotoMarketFragment");
        serviceAndActionHashMap.put(marketForOLPostService, providerService);

        actionHashMap.put("/mkt_nativepage", "mKtNativePageJump");
        providerService.put("/mkt_nativepage", "mKtNativePageJump");
        serviceAndActionHashMap.put(marketForOLPostService, providerService);

        actionHashMap.put("startBizCommon", "startBizCommonActivity");
        providerService.put("startBizCommon", "startBizCommonActivity");
        serviceAndActionHashMap.put(marketForOLPostService, providerService);

        // The three suffixed keys resolve to different targets:
        // 'startBizCommonActivityByProtocol', 'startpriorityActivityByProtocol' and
        // 'gotoBizPRActivityByProtocol'. Targets are stored with their letter case exactly as
        // written.
        actionHashMap.put("/mkt_nativepage_zDPushPage", "startBizCommonActivityByProtocol");
        providerService.put("/mkt_nativepage_zDPushPage", "startBizCommonActivityByProtocol");
        serviceAndActionHashMap.put(marketForOLPostService, providerService);

        actionHashMap.put("/mkt_nativepage_priorityPushPage", "startpriorityActivityByProtocol");
        providerService.put("/mkt_nativepage_priorityPushPage", "startpriorityActivityByProtocol");
        serviceAndActionHashMap.put(marketForOLPostService, providerService);

        actionHashMap.put("/mkt_nativepage_pRPushPage", "gotoBizPRActivityByProtocol");
        providerService.put("/mkt_nativepage_pRPushPage", "gotoBizPRActivityByProtocol");
        serviceAndActionHashMap.put(marketForOLPostService, providerService);

        actionHashMap.put("openPriorityRefreshOperate", "openPriorityRefreshOperate");
        providerService.put("openPriorityRefreshOperate", "openPriorityRefreshOperate");
        serviceAndActionHashMap.put(marketForOLPostService, providerService);

        // Single action under 'HybridBusinessService': 'jumpToWebPage' maps to itself.
        providerService = serviceAndActionHashMap.get("HybridBusinessService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String HybridBusinessService = "HybridBusinessService";

        actionHashMap.put("jumpToWebPage", "jumpToWebPage");
        // Here too the local string and the imported type share a name. The class literal names
        // the type, so serviceHashMap stores HybridBusinessService.class under the key
        // 'HybridBusinessService'.
        serviceHashMap.put(HybridBusinessService, HybridBusinessService.class);
        providerService.put("jumpToWebPage", "jumpToWebPage");
        serviceAndActionHashMap.put(HybridBusinessService, providerService);

        // Eight actions under 'clueForMain', seven of them slash-prefixed _nativepage keys.
        providerService = serviceAndActionHashMap.get("clueForMain");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String clueForMain = "clueForMain";

        actionHashMap.put("getClueFragment", "getClueFragment");
        serviceHashMap.put(clueForMain, ClueForMainService.class);
        providerService.put("getClueFragment", "getClueFragment");
        serviceAndActionHashMap.put(clueForMain, providerService);

        actionHashMap.put("/sell_list_nativepage", "startSellClue");
        providerService.put("/sell_list_nativepage", "startSellClue");
        serviceAndActionHashMap.put(clueForMain, providerService);

        // '/collection_list_nativepage' resolves to 'collectionListNativePage', while
        // '/collectionlist_nativepage' below resolves to 'startCollectionPage'. The keys differ
        // only by an underscore, so a lookup must use the exact spelling.
        actionHashMap.put("/collection_list_nativepage", "collectionListNativePage");
        providerService.put("/collection_list_nativepage", "collectionListNativePage");
        serviceAndActionHashMap.put(clueForMain, providerService);

        actionHashMap.put("/coupon_nativepage", "gotoCouponActivity");
        providerService.put("/coupon_nativepage", "gotoCouponActivity");
        serviceAndActionHashMap.put(clueForMain, providerService);

        actionHashMap.put("/shouche_nativepage", "startShouCheMainPage");
        providerService.put("/shouche_nativepage", "startShouCheMainPage");
        serviceAndActionHashMap.put(clueForMain, providerService);

        actionHashMap.put("/wholesaleList_nativepage", "startCarSourceWholesaleListPage");
        providerService.put("/wholesaleList_nativepage", "startCarSourceWholesaleListPage");
        serviceAndActionHashMap.put(clueForMain, providerService);

        actionHashMap.put("/collectionlist_nativepage", "startCollectionPage");
        providerService.put("/collectionlist_nativepage", "startCollectionPage");
        serviceAndActionHashMap.put(clueForMain, providerService);

        actionHashMap.put("/buyCarSourceDetail_nativepage", "startCarSourceDetailPage");
        providerService.put("/buyCarSourceDetail_nativepage", "startCarSourceDetailPage");
        serviceAndActionHashMap.put(clueForMain, providerService);

        // This block uses the literal 'myCenterService' directly instead of a local variable. The
        // literal must match exactly in both puts, or the class and the action map would be stored
        // under different keys.
        providerService = serviceAndActionHashMap.get("myCenterService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }

        actionHashMap.put("getMyCenterFragment", "getMyCenterFragment");
        serviceHashMap.put("myCenterService", MyCenterService.class);
        providerService.put("getMyCenterFragment", "getMyCenterFragment");
        serviceAndActionHashMap.put("myCenterService", providerService);

        // Last block, with eight actions under 'mainService'. The key 'mainService' is bound to
        // MainForCrmService, so lookups for this class go through 'mainService', not a key derived
        // from the class name.
        providerService = serviceAndActionHashMap.get("mainService");
        if (providerService == null) {
            providerService = new HashMap<>();
        }
        String mainService = "mainService";

        // The keys end in 'Page' while the targets end in 'Activity' or 'ListToOrder', e.g.
        // 'startCarStockOnSalePage' resolves to 'startCarStockOnSaleListActivity'.
        actionHashMap.put("startCarStockOnSalePage", "startCarStockOnSaleListActivity");
        serviceHashMap.put(mainService, MainForCrmService.class);
        providerService.put("startCarStockOnSalePage", "startCarStockOnSaleListActivity");
        serviceAndActionHashMap.put(mainService, providerService);

        actionHashMap.put("startCarStockOnSaleToOrder", "startCarStockOnSaleListToOrder");
        providerService.put("startCarStockOnSaleToOrder", "startCarStockOnSaleListToOrder");
        serviceAndActionHashMap.put(mainService, providerService);

        actionHashMap.put("startStockDetailPage", "startStockDetailActivity");
        providerService.put("startStockDetailPage", "startStockDetailActivity");
        serviceAndActionHashMap.put(mainService, providerService);

        actionHashMap.put("startWChatFromCRM", "startWChatFromCRM");
        providerService.put("startWChatFromCRM", "startWChatFromCRM");
        serviceAndActionHashMap.put(mainService, providerService);

        actionHashMap.put("startHybridPage", "startHybridPage");
        providerService.put("startHybridPage", "startHybridPage");
        serviceAndActionHashMap.put(mainService, providerService);

        // 'startCarBrandPageForResult' resolves to 'startBrandPageForResult'; the target drops the
        // word 'Car'.
        actionHashMap.put("startCarBrandPageForResult", "startBrandPageForResult");
        providerService.put("startCarBrandPageForResult", "startBrandPageForResult");
        serviceAndActionHashMap.put(mainService, providerService);

        actionHashMap.put("startCarSellForMarkPage", "startCarSellForMarkPage");
        providerService.put("startCarSellForMarkPage", "startCarSellForMarkPage");
        serviceAndActionHashMap.put(mainService, providerService);

        actionHashMap.put("changeMainTab", "changeMainTab");
        providerService.put("changeMainTab", "changeMainTab");
        serviceAndActionHashMap.put(mainService, providerService);

    }
}
