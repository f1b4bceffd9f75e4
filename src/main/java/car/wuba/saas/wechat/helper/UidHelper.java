package car.wuba.saas.wechat.helper;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.db.IMUserDaoMgr;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.db.VisitorTalkDao;

/**
 * Turns a visitor notice into the signed-in user's visitor row (VisitorTalk, keyed by the
 * visitor's id).
 */
public class UidHelper {

    private static final UidHelper instance = new UidHelper();

    public static UidHelper getInstance() {
        return instance;
    }

    /** the signed-in user's visitor row of that visitor, or null (none, or no user database) */
    public VisitorTalk getVisitorTalk(long cuid) {
        VisitorTalkDao dao = IMUserDaoMgr.getInstance().getVisitorDao();
        return dao == null ? null : dao.load(cuid);
    }

    /** keeps the visitor row (added, or replacing the visitor's earlier one) */
    public void updateVisitorTalk(VisitorTalk talk) {
        VisitorTalkDao dao = IMUserDaoMgr.getInstance().getVisitorDao();
        if (dao != null && talk != null) {
            dao.insertOrReplace(talk);
        }
    }

    public void updateTalk(VisitorTalk talk) {
        updateVisitorTalk(talk);
    }

    public static class LoadTask {
        private long cuid;
        private String head;
        private String userName;
        private long time;
        private String vehicleTitle;
        private int communicationTime;
        private String location;
        private int clientType;
        private String refer;
        private String price;
        private String carUrl;
        private int visitorType;

        public LoadTask setCuid(long cuid) {
            this.cuid = cuid;
            return this;
        }

        public LoadTask setHead(String head) {
            this.head = head;
            return this;
        }

        public LoadTask setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public LoadTask setTime(long time) {
            this.time = time;
            return this;
        }

        public LoadTask setVehicleTitle(String vehicleTitle) {
            this.vehicleTitle = vehicleTitle;
            return this;
        }

        public LoadTask setCommunicationTime(int communicationTime) {
            this.communicationTime = communicationTime;
            return this;
        }

        public LoadTask setLocation(String location) {
            this.location = location;
            return this;
        }

        public LoadTask setClientType(int clientType) {
            this.clientType = clientType;
            return this;
        }

        public LoadTask setRefer(String refer) {
            this.refer = refer;
            return this;
        }

        public LoadTask setPrice(String price) {
            this.price = price;
            return this;
        }

        public LoadTask setCarUrl(String carUrl) {
            this.carUrl = carUrl;
            return this;
        }

        public LoadTask setVisitorType(int visitorType) {
            this.visitorType = visitorType;
            return this;
        }

        public VisitorTalk build() {
            VisitorTalk talk = new VisitorTalk();
            talk.setCId(cuid);
            talk.setUserId(User.getInstance().getUid());
            talk.setCName(userName);
            talk.setCHeader(head);
            talk.setTime(time);
            talk.setPostTitle(vehicleTitle);
            talk.setCommunicationCount(communicationTime);
            talk.setLocation(location);
            talk.setClient(clientType);
            talk.setRefer(refer);
            talk.setPrice(price);
            talk.setCarUrl(carUrl);
            talk.setVisitorType(visitorType);
            return talk;
        }
    }
}
