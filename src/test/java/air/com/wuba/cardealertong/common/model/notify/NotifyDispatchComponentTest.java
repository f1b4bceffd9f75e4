package air.com.wuba.cardealertong.common.model.notify;

import static org.junit.Assert.assertEquals;

import air.com.wuba.cardealertong.common.model.bean.user.KickoutNotifyInfo;
import air.com.wuba.cardealertong.common.model.model.ModelManager;
import air.com.wuba.cardealertong.common.model.model.UserModel;

import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A notification the IM server pushes reaches the model registered for its command. */
@RunWith(RobolectricTestRunner.class)
public class NotifyDispatchComponentTest {

    private static ImBase.CProtocolServerResp push(String cmd, String subCmd, com.google.protobuf.ByteString content) {
        return ImBase.CProtocolServerResp.newBuilder().setCmd(cmd).setSubCmd(subCmd)
                .setProtocolContent(content).build();
    }

    /** the user model the start registers (ModelManager keeps the first one under a name) */
    private static UserModel userModel() {
        ModelManager.getInstance().addModel("user", new UserModel());
        return (UserModel) ModelManager.getInstance().getModel("user");
    }

    @Test
    public void aKickoutReachesTheUserModelsListeners() {
        UserModel userModel = userModel();
        final List<NotifyEntity> heard = new ArrayList<NotifyEntity>();
        userModel.registerKickoutNotify(heard::add);

        User.CUserKickoutNotifyReq kickout = User.CUserKickoutNotifyReq.newBuilder()
                .setReason(3).setFromSourceType(2).build();
        NotifyDispatchComponent.getInstance().notifyCallback(push("user", "kickout", kickout.toByteString()));

        assertEquals(1, heard.size());
        KickoutNotifyInfo info = (KickoutNotifyInfo) heard.get(0).getObject();
        assertEquals(3, info.getReason());
    }

    @Test
    public void otherUserNoticesAndBrokenKickoutsReachNoListener() {
        UserModel userModel = userModel();
        final List<NotifyEntity> heard = new ArrayList<NotifyEntity>();
        userModel.registerKickoutNotify(heard::add);

        NotifyDispatchComponent.getInstance().notifyCallback(push("user", "online",
                User.CUserKickoutNotifyReq.newBuilder().setReason(1).build().toByteString()));
        NotifyDispatchComponent.getInstance().notifyCallback(push("file", "notify",
                com.google.protobuf.ByteString.copyFrom(new byte[]{(byte) 0xff, (byte) 0xff})));

        assertEquals(0, heard.size());
    }
}
