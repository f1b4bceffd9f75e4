/*
 * Enumerates three flow modes and maps an integer index to one, returning NormalPublish for any
 * negative or too-large index.
 */
package car.wuba.saas.media.video.zenvelor.model;

public enum FunctionType {
    /**
     * 正常发布流程
     */
    NormalPublish,
    /**
     * 由草稿箱进入的编辑
     */
    EditFromDraft,
    /**
     * 已发布的编辑
     */
    EditFromHasPublish;

    public static FunctionType getFunctionType(int index) {
        try {
            return values()[index];
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            // 默认为正常发布流程
            return NormalPublish;
        }
    }
}
