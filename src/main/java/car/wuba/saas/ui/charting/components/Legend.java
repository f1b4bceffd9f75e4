package car.wuba.saas.ui.charting.components;

/**
 * The row under the chart naming each data set beside a square of its colour.
 */
public class Legend extends ComponentBase {
}
