/*
 * Stand-in for the native joystick library that Spectrum/ULA.java calls; the real library can't be
 * had here. It reads the Linux joystick device (or any file of the same records): 8-byte js_event
 * records, little-endian (u32 time, s16 value, u8 type: 1 button, 2 axis, 0x80 initial state;
 * u8 number). The file is named by the system property jas.joystick, default /dev/input/js0.
 */
package com.centralnexus.input;

import java.io.FileInputStream;
import java.io.IOException;

public class Joystick
{
  private final FileInputStream device;
  private final float[] axes = new float[2];
  private int buttons;

  private Joystick(FileInputStream device)
  {
    this.device = device;
  }

  /** Opens the device; IOException when the file can't be opened. */
  public static Joystick createInstance() throws IOException
  {
    return new Joystick(new FileInputStream(System.getProperty("jas.joystick", "/dev/input/js0")));
  }

  /** Takes in the whole records available now, without blocking; a read error leaves the state. */
  public void poll()
  {
    byte[] r = new byte[8];
    try
    {
      while (device.available() >= 8 && device.read(r) == 8) update(r);
    }
    catch (IOException e) {}
  }

  private void update(byte[] r)
  {
    int value = (short) ((r[4] & 0xFF) | (r[5] << 8));
    int type = r[6] & 0x7F;
    int number = r[7] & 0xFF;
    if (type == 1 && number < 32)
    {
      if (value != 0) buttons |= 1 << number;
      else buttons &= ~(1 << number);
    }
    else if (type == 2 && number < axes.length)
    {
      axes[number] = Math.max(-1f, value / 32767f);
    }
  }

  public float getX()
  {
    return axes[0];
  }

  public float getY()
  {
    return axes[1];
  }

  /** True when a pressed button's bit (1 << number) is in mask. */
  public boolean isButtonDown(int mask)
  {
    return (buttons & mask) != 0;
  }
}
