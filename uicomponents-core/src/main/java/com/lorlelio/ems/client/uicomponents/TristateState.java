/*
 * A three-state cycle: next() maps SELECTED to DESELECTED and both others to SELECTED, so
 * INDETERMINATE never follows another state.
 */
package com.lorlelio.ems.client.uicomponents;

public enum TristateState
{
  SELECTED
  {

    @Override
    public TristateState next()
    {
      return DESELECTED;
    }

  },
  INDETERMINATE
  {

    @Override
    public TristateState next()
    {
      return SELECTED;
    }

  },
  DESELECTED
  {

    @Override
    public TristateState next()
    {
      return SELECTED;
    }

  };

  public abstract TristateState next();
}
