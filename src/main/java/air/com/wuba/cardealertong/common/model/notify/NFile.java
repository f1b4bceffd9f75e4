/*
 * Turns a file-category push payload into a FileNotifyInfo and attaches it to the NotifyEntity
 * supplied by the dispatcher. Only the "notify" sub-command is parsed. Any other sub-command
 * leaves the entity untouched, so its category stays null. A payload that fails to parse is caught
 * and logged before the entity is changed.
 */
package air.com.wuba.cardealertong.common.model.notify;

import air.com.wuba.cardealertong.common.model.bean.file.FileNotifyInfo;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.belnotec.protocol.File;
import com.google.protobuf.ByteString;

class NFile {
    private static final String mTag = "NFile.class";

    public static void dispatch(String cmd, String subCmd,
                                ByteString protocolContent, NotifyEntity entity) {
        try {
            if ("notify".equals(subCmd)) {
                // parseFrom throws on a malformed payload, which jumps straight to the catch below
                // before any field is copied.
                File.CFileSendContent cFileSendContent = File.CFileSendContent
                        .parseFrom(protocolContent);
                // 新建一个文件通知信息，并储存后台返回的信息
                FileNotifyInfo fileContent = new FileNotifyInfo();
                fileContent.setFileMd5(cFileSendContent.getFileMd5());
                fileContent.setFileName(cFileSendContent.getFileName());
                fileContent.setFileSize(cFileSendContent.getFileSize());
                fileContent.setFileType(cFileSendContent.getFileType());
                fileContent.setFromSourceType(cFileSendContent.getFromSourceType());
                fileContent.setFromUid(cFileSendContent.getFromUid());
                fileContent.setSendType(cFileSendContent.getSendType());
                fileContent.setTime(cFileSendContent.getTime());
                fileContent.setToUid(cFileSendContent.getToUid());

                // Category and type are set only after a successful parse. A bad payload therefore
                // yields an entity with no category, and the dispatcher's lookup by category then
                // finds no "file" receiver for it.
                entity.setNotifyCategory(cmd);
                entity.setNotifyType(subCmd);

                // The object's class is tied to the category/type pair ("file"/"notify" gives
                // FileNotifyInfo), and receivers cast by that pair.
                entity.setObject(fileContent);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(mTag, e.getMessage());
        }
    }

}
