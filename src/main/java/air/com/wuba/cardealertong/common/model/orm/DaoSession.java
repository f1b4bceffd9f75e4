/*
 * Builds one database session that owns a DAO for each of eighteen entity types and a separate
 * cache of loaded entities per type. The constructor takes the shared per-DAO configuration map,
 * clones each entry and gives the clone an identity scope of the requested type. It then builds
 * each DAO on its clone and registers it under its entity class, so the generic session calls of
 * greenDAO can route an entity to its DAO. Configs and DAOs are final and fixed for the session's
 * life. clear empties every identity scope, and the getters hand out the DAOs built here.
 */
package air.com.wuba.cardealertong.common.model.orm;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of the template configs, one per DAO; each carries its own identity
     * scope, so entities cached in this session are not shared with another session built from the
     * same map.
     */
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig serverListDaoConfig;
    private final DaoConfig guideInfoDaoConfig;
    private final DaoConfig localUserDaoConfig;
    private final DaoConfig conversationDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig systemMsgDaoConfig;
    private final DaoConfig contactsDaoConfig;
    private final DaoConfig clientFootprintDaoConfig;
    private final DaoConfig chatFastReplyDaoConfig;
    private final DaoConfig imageAssistantDaoConfig;
    private final DaoConfig customersDaoConfig;
    private final DaoConfig bangbangTeamMsgsDaoConfig;
    private final DaoConfig jobResumeItemDaoConfig;
    private final DaoConfig userRecommendDaoConfig;
    private final DaoConfig clientRecommendDaoConfig;
    private final DaoConfig jobMessageFlowDaoConfig;
    private final DaoConfig jobAssistantDaoConfig;

    /**
     * One DAO per entity type, each bound to the matching config above and to this session; the
     * getters below return these same instances for as long as the session lives.
     */
    private final UserInfoDao userInfoDao;
    private final ServerListDao serverListDao;
    private final GuideInfoDao guideInfoDao;
    private final LocalUserDao localUserDao;
    private final ConversationDao conversationDao;
    private final MessageDao messageDao;
    private final SystemMsgDao systemMsgDao;
    private final ContactsDao contactsDao;
    private final ClientFootprintDao clientFootprintDao;
    private final ChatFastReplyDao chatFastReplyDao;
    private final ImageAssistantDao imageAssistantDao;
    private final CustomersDao customersDao;
    private final BangbangTeamMsgsDao bangbangTeamMsgsDao;
    private final JobResumeItemDao jobResumeItemDao;
    private final UserRecommendDao userRecommendDao;
    private final ClientRecommendDao clientRecommendDao;
    private final JobMessageFlowDao jobMessageFlowDao;
    private final JobAssistantDao jobAssistantDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below: a missing one makes get
     * return null, and the following clone call then throws NullPointerException before any DAO
     * exists. The same type is passed to all eighteen initIdentityScope calls, so every DAO of the
     * session shares one caching policy.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the shared map untouched; the new scope is
        // attached only to the copy, so each session starts with an empty cache of its own. The
        // same clone-then-scope pair repeats for every entity below.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        serverListDaoConfig = daoConfigMap.get(ServerListDao.class).clone();
        serverListDaoConfig.initIdentityScope(type);

        guideInfoDaoConfig = daoConfigMap.get(GuideInfoDao.class).clone();
        guideInfoDaoConfig.initIdentityScope(type);

        localUserDaoConfig = daoConfigMap.get(LocalUserDao.class).clone();
        localUserDaoConfig.initIdentityScope(type);

        conversationDaoConfig = daoConfigMap.get(ConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        systemMsgDaoConfig = daoConfigMap.get(SystemMsgDao.class).clone();
        systemMsgDaoConfig.initIdentityScope(type);

        contactsDaoConfig = daoConfigMap.get(ContactsDao.class).clone();
        contactsDaoConfig.initIdentityScope(type);

        clientFootprintDaoConfig = daoConfigMap.get(ClientFootprintDao.class).clone();
        clientFootprintDaoConfig.initIdentityScope(type);

        chatFastReplyDaoConfig = daoConfigMap.get(ChatFastReplyDao.class).clone();
        chatFastReplyDaoConfig.initIdentityScope(type);

        imageAssistantDaoConfig = daoConfigMap.get(ImageAssistantDao.class).clone();
        imageAssistantDaoConfig.initIdentityScope(type);

        customersDaoConfig = daoConfigMap.get(CustomersDao.class).clone();
        customersDaoConfig.initIdentityScope(type);

        bangbangTeamMsgsDaoConfig = daoConfigMap.get(BangbangTeamMsgsDao.class).clone();
        bangbangTeamMsgsDaoConfig.initIdentityScope(type);

        jobResumeItemDaoConfig = daoConfigMap.get(JobResumeItemDao.class).clone();
        jobResumeItemDaoConfig.initIdentityScope(type);

        userRecommendDaoConfig = daoConfigMap.get(UserRecommendDao.class).clone();
        userRecommendDaoConfig.initIdentityScope(type);

        clientRecommendDaoConfig = daoConfigMap.get(ClientRecommendDao.class).clone();
        clientRecommendDaoConfig.initIdentityScope(type);

        jobMessageFlowDaoConfig = daoConfigMap.get(JobMessageFlowDao.class).clone();
        jobMessageFlowDaoConfig.initIdentityScope(type);

        jobAssistantDaoConfig = daoConfigMap.get(JobAssistantDao.class).clone();
        jobAssistantDaoConfig.initIdentityScope(type);

        // Each DAO is built only after its config has received its scope, because the greenDAO
        // AbstractDao constructor reads the identity scope from the config it is given; reordering
        // these steps would build DAOs without that cache.
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        serverListDao = new ServerListDao(serverListDaoConfig, this);
        guideInfoDao = new GuideInfoDao(guideInfoDaoConfig, this);
        localUserDao = new LocalUserDao(localUserDaoConfig, this);
        conversationDao = new ConversationDao(conversationDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        systemMsgDao = new SystemMsgDao(systemMsgDaoConfig, this);
        contactsDao = new ContactsDao(contactsDaoConfig, this);
        clientFootprintDao = new ClientFootprintDao(clientFootprintDaoConfig, this);
        chatFastReplyDao = new ChatFastReplyDao(chatFastReplyDaoConfig, this);
        imageAssistantDao = new ImageAssistantDao(imageAssistantDaoConfig, this);
        customersDao = new CustomersDao(customersDaoConfig, this);
        bangbangTeamMsgsDao = new BangbangTeamMsgsDao(bangbangTeamMsgsDaoConfig, this);
        jobResumeItemDao = new JobResumeItemDao(jobResumeItemDaoConfig, this);
        userRecommendDao = new UserRecommendDao(userRecommendDaoConfig, this);
        clientRecommendDao = new ClientRecommendDao(clientRecommendDaoConfig, this);
        jobMessageFlowDao = new JobMessageFlowDao(jobMessageFlowDaoConfig, this);
        jobAssistantDao = new JobAssistantDao(jobAssistantDaoConfig, this);

        // Maps each entity class to its DAO so that session-level calls such as insert, update,
        // delete or load, which receive only an entity or a class, can find the right DAO.
        // Registration has to follow construction, since the DAO fields are still unset before it.
        registerDao(UserInfo.class, userInfoDao);
        registerDao(ServerList.class, serverListDao);
        registerDao(GuideInfo.class, guideInfoDao);
        registerDao(LocalUser.class, localUserDao);
        registerDao(Conversation.class, conversationDao);
        registerDao(Message.class, messageDao);
        registerDao(SystemMsg.class, systemMsgDao);
        registerDao(Contacts.class, contactsDao);
        registerDao(ClientFootprint.class, clientFootprintDao);
        registerDao(ChatFastReply.class, chatFastReplyDao);
        registerDao(ImageAssistant.class, imageAssistantDao);
        registerDao(Customers.class, customersDao);
        registerDao(BangbangTeamMsgs.class, bangbangTeamMsgsDao);
        registerDao(JobResumeItem.class, jobResumeItemDao);
        registerDao(UserRecommend.class, userRecommendDao);
        registerDao(ClientRecommend.class, clientRecommendDao);
        registerDao(JobMessageFlow.class, jobMessageFlowDao);
        registerDao(JobAssistant.class, jobAssistantDao);
    }
    
    /**
     * Empties the identity scope of every one of the eighteen configs, dropping cached entity
     * instances so that later loads build fresh objects from the database rows instead of handing
     * back earlier instances; the rows themselves are not changed.
     */
    public void clear() {
        userInfoDaoConfig.getIdentityScope().clear();
        serverListDaoConfig.getIdentityScope().clear();
        guideInfoDaoConfig.getIdentityScope().clear();
        localUserDaoConfig.getIdentityScope().clear();
        conversationDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        systemMsgDaoConfig.getIdentityScope().clear();
        contactsDaoConfig.getIdentityScope().clear();
        clientFootprintDaoConfig.getIdentityScope().clear();
        chatFastReplyDaoConfig.getIdentityScope().clear();
        imageAssistantDaoConfig.getIdentityScope().clear();
        customersDaoConfig.getIdentityScope().clear();
        bangbangTeamMsgsDaoConfig.getIdentityScope().clear();
        jobResumeItemDaoConfig.getIdentityScope().clear();
        userRecommendDaoConfig.getIdentityScope().clear();
        clientRecommendDaoConfig.getIdentityScope().clear();
        jobMessageFlowDaoConfig.getIdentityScope().clear();
        jobAssistantDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the DAO created in the constructor; because the field is final, repeated
     * calls give the same instance for this session.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public ServerListDao getServerListDao() {
        return serverListDao;
    }

    public GuideInfoDao getGuideInfoDao() {
        return guideInfoDao;
    }

    public LocalUserDao getLocalUserDao() {
        return localUserDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    /**
     * Returns the DAO registered for Message, the entity class defined alongside this session.
     */
    public MessageDao getMessageDao() {
        return messageDao;
    }

    public SystemMsgDao getSystemMsgDao() {
        return systemMsgDao;
    }

    public ContactsDao getContactsDao() {
        return contactsDao;
    }

    public ClientFootprintDao getClientFootprintDao() {
        return clientFootprintDao;
    }

    public ChatFastReplyDao getChatFastReplyDao() {
        return chatFastReplyDao;
    }

    public ImageAssistantDao getImageAssistantDao() {
        return imageAssistantDao;
    }

    public CustomersDao getCustomersDao() {
        return customersDao;
    }

    public BangbangTeamMsgsDao getBangbangTeamMsgsDao() {
        return bangbangTeamMsgsDao;
    }

    public JobResumeItemDao getJobResumeItemDao() {
        return jobResumeItemDao;
    }

    public UserRecommendDao getUserRecommendDao() {
        return userRecommendDao;
    }

    public ClientRecommendDao getClientRecommendDao() {
        return clientRecommendDao;
    }

    /**
     * Returns the DAO registered for JobMessageFlow, whose data class appears alongside this
     * session.
     */
    public JobMessageFlowDao getJobMessageFlowDao() {
        return jobMessageFlowDao;
    }

    /**
     * Last getter; like the rest it creates nothing and only exposes the field set once in the
     * constructor.
     */
    public JobAssistantDao getJobAssistantDao() {
        return jobAssistantDao;
    }

}
