package com.lorrotro.webpay.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil
{
  // Deletes the file, or for a directory every file below it (the directories themselves stay)
  public static void deleteRecursive(String path)
  {
    File file = new File(path);
    if (!file.isDirectory())
    {
      file.delete();
      return;
    }
    File[] files = file.listFiles();
    int count = files.length;
    for (int index = 0; ; index++)
    {
      if (index >= count)
        return;
      deleteRecursive(files[index].getPath());
    }
  }

  public static boolean copyFile(File source, File target)
  {
    boolean copied = false;
    if (source.exists() && source.isFile())
    {
      InputStream input = null;
      OutputStream output = null;
      try
      {
        input = new FileInputStream(source);
        output = new FileOutputStream(target);
        byte[] buffer = new byte[1024];
        while (true)
        {
          int read = input.read(buffer);
          if (read <= 0)
            break;
          output.write(buffer, 0, read);
        }
        output.flush();
        copied = true;
      }
      catch (Exception e)
      {
        copied = false;
      }
      finally
      {
        if (output != null)
        {
          try
          {
            output.close();
          }
          catch (IOException e)
          {
          }
        }
        if (input != null)
        {
          try
          {
            input.close();
          }
          catch (IOException e)
          {
          }
        }
      }
    }
    return copied;
  }
}
