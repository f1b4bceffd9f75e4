/*
 * Groups OBD entries into three lists, levelZero, levelOne and levelTwo, each of
 * RespReport3OBDLevel items; unlike the other beans here it does not extend BaseBean. Each list is
 * null until set, so callers must check before iterating.
 */
package com.solrino.buyerphone.ui.bean.detail;

import java.util.List;

public class RespReport3OBD
{
    private List<RespReport3OBDLevel> levelZero;
    private List<RespReport3OBDLevel> levelOne;
    private List<RespReport3OBDLevel> levelTwo;

    public List<RespReport3OBDLevel> getLevelZero()
    {
        return levelZero;
    }

    public void setLevelZero(List<RespReport3OBDLevel> levelZero)
    {
        this.levelZero = levelZero;
    }

    public List<RespReport3OBDLevel> getLevelOne()
    {
        return levelOne;
    }

    public void setLevelOne(List<RespReport3OBDLevel> levelOne)
    {
        this.levelOne = levelOne;
    }

    public List<RespReport3OBDLevel> getLevelTwo()
    {
        return levelTwo;
    }

    public void setLevelTwo(List<RespReport3OBDLevel> levelTwo)
    {
        this.levelTwo = levelTwo;
    }

}
