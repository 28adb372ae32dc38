/*
 * Lets a hosting BaseActivityGroup give itself to a child activity and read it back.
 */
package vn.torratro.android.common.activity.group;

public interface IChild {
  public BaseActivityGroup getGroup();

  public void setGroup(BaseActivityGroup group);
}
