/*
 * Numeric ids for each tree node kind, paired with display names, where each id is the index of
 * its name in jjtNodeName.
 */
package BelveZo.Jaza2Dotty;

public interface JazaStateParserTreeConstants
{
  public int JJTZSTATE = 0;
  public int JJTZRECORD = 1;
  public int JJTZATTR = 2;
  public int JJTZVALUE = 3;
  public int JJTZMAP = 4;
  public int JJTZRECORDSET = 5;
  public int JJTZOTHERVALUE = 6;
  public int JJTZSET = 7;
  public int JJTZCOUPLE = 8;
  public int JJTMYIDENTIFIER = 9;
  public int JJTMYZINT = 10;
  public int JJTMYZGIVENVALUE = 11;


  /**
   * Entry order must match the ids above, because an id indexes this array.
   */
  public String[] jjtNodeName = {
    "ZState",
    "ZRecord",
    "ZAttr",
    "ZValue",
    "ZMap",
    "ZRecordSet",
    "ZOtherValue",
    "ZSet",
    "ZCouple",
    "MyIDENTIFIER",
    "MyZInt",
    "MyZGivenValue",
  };
}
