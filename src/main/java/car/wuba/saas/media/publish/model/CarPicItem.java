package car.wuba.saas.media.publish.model;

/**
 * A picture slot of the car camera's template: the picture taken for it (a PicItem), whether it is
 * the slot being shot, and the example drawing shown while it is empty.
 */
public class CarPicItem extends PicItem implements Comparable<CarPicItem> {
    public boolean isSelected;
    /** The template position's index; slots sort by it. */
    public int index;
    private int carDiagramExampleId;
    private String topPrompt;
    private String bottomPrompt;
    private int auxDrawableId;
    private int carShootingGuidanceId;
    private String carShootingGuidanceText;

    public CarPicItem(String path, int itemType) {
        super(path, itemType);
    }

    @Override
    public int compareTo(CarPicItem other) {
        return Integer.compare(index, other.index);
    }

    public String getTopPrompt() {
        return topPrompt;
    }

    public void setTopPrompt(String topPrompt) {
        this.topPrompt = topPrompt;
    }

    public String getBottomPrompt() {
        return bottomPrompt;
    }

    public void setBottomPrompt(String bottomPrompt) {
        this.bottomPrompt = bottomPrompt;
    }

    public int getAuxDrawableId() {
        return auxDrawableId;
    }

    public void setAuxDrawableId(int auxDrawableId) {
        this.auxDrawableId = auxDrawableId;
    }

    public int getCarShootingGuidanceId() {
        return carShootingGuidanceId;
    }

    public void setCarShootingGuidanceId(int carShootingGuidanceId) {
        this.carShootingGuidanceId = carShootingGuidanceId;
    }

    public String getCarShootingGuidanceText() {
        return carShootingGuidanceText;
    }

    public void setCarShootingGuidanceText(String carShootingGuidanceText) {
        this.carShootingGuidanceText = carShootingGuidanceText;
    }

    public int getCarDiagramExampleId() {
        return carDiagramExampleId;
    }

    public void setCarDiagramExampleId(int carDiagramExampleId) {
        this.carDiagramExampleId = carDiagramExampleId;
    }
}
