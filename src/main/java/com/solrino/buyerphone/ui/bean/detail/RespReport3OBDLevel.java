/*
 * Holds one OBD entry as six strings stored and returned unchanged; only testModule starts
 * lowercase, so its setter alone needs "this.".
 */
package com.solrino.buyerphone.ui.bean.detail;

public class RespReport3OBDLevel
{
    private String Code;
    private String Help;
    /**
     * Level is independent of which list in RespReport3OBD holds this entry; nothing keeps the two
     * in agreement, so a levelOne entry may carry any Level text.
     */
    private String Level;
    private String Stat;
    private String Text;
    private String testModule;

    public String getCode()
    {
        return Code;
    }

    public void setCode(String code)
    {
        Code = code;
    }

    public String getHelp()
    {
        return Help;
    }

    public void setHelp(String help)
    {
        Help = help;
    }

    public String getLevel()
    {
        return Level;
    }

    public void setLevel(String level)
    {
        Level = level;
    }

    public String getStat()
    {
        return Stat;
    }

    public void setStat(String stat)
    {
        Stat = stat;
    }

    public String getText()
    {
        return Text;
    }

    public void setText(String text)
    {
        Text = text;
    }

    public String getTestModule()
    {
        return testModule;
    }

    public void setTestModule(String testModule)
    {
        this.testModule = testModule;
    }
}
