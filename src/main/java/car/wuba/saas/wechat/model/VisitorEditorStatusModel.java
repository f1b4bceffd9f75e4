package car.wuba.saas.wechat.model;

/**
 * The visitor list's editor status, shared through VisitorEditorStatusViewModel.
 */
public class VisitorEditorStatusModel {
    public int editorStatus;
}
