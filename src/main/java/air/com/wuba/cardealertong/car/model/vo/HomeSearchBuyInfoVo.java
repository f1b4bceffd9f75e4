package air.com.wuba.cardealertong.car.model.vo;

/**
 * One buyer clue of the home search: its id, the car wanted, who wants it and when; phone is empty
 * until its number is bought, count is how often it was bought.
 */
public class HomeSearchBuyInfoVo extends CarBuyerCluesVO.CarBuyerClueItem {
}
