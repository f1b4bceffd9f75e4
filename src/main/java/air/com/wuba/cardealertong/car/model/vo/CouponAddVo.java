/*
 * Declares no members of its own, so it carries only what ResultVo defines.
 */
package air.com.wuba.cardealertong.car.model.vo;

import air.com.wuba.cardealertong.car.model.ResultVo;

public class CouponAddVo extends ResultVo{
}
