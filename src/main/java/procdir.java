import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
* ProcessDirectory
*
* This class processes all files of a directory whose extension matches
* "extension". The search string "search" is replaced with the replacement
* string, "replace". If recurse is specified, then subdirectories will
* also be processed.
*
*/

   class procdir
   {

      public static void copy(File fromFile, File toFile)
         throws IOException
      {
         try (InputStream from = new FileInputStream(fromFile);
              OutputStream to =  new FileOutputStream(toFile))
         {
            byte[] buffer = new byte[1024];
            int bytesRead;

            // read returns -1 at end of file, which ends the loop.
            while ((bytesRead = from.read(buffer)) > 0)
               to.write(buffer, 0, bytesRead);
         }
     }


    /**
     * list_directory
     *
     *
     * @param path
     * @param filter
     * @return      String[]
     * @exception   IOException
     */
    public  String[]  list_directory(String path,  FilenameFilter filter)
       throws IOException
    {
        File fd = new File(path);
        String[] list = null;

        // A path that is not a directory stops all processing with an exception instead of
        // returning a list.
        if (fd.isDirectory() == true)
           list = fd.list(filter);
        else
           throw new IllegalArgumentException("list_directory: no such directory");

        return(list);
    }


    /**
     * Replace
     *
     * This method replaces the first occurence of srchstr within srcstr with
     * replstr.
     *
     * @param srcstr
     * @param srchstr
     * @param replstr
     * @return      String
     */
    public static String  Replace(String srcstr, String srchstr, String replstr)
    {

        int s = 0;
        StringBuffer tempstr = new StringBuffer();

        // Only the first match changes: replacing "1" with "2" in "a=1;b=1" gives "a=2;b=1". With
        // no match the input comes back as it was.
        if ((s = (srcstr.indexOf(srchstr))) != -1)
           {
                 tempstr.append(srcstr.substring(0, s));
                 tempstr.append(replstr);
                 tempstr.append(srcstr.substring(s + srchstr.length(), srcstr.length()));
           }
        else
           tempstr.append(srcstr);

        return(tempstr.toString());
  }

    /**
     * ProcessDirectory constructor
     *
     * @param path
     * @param extension
     * @param search
     * @param replace
     * @param recurse
     * @param temp
     * @param perm
     * @exception   IOException
     */
    public procdir(String path, String extension, String search,
       String replace, boolean recurse, String temp, String perm)
       throws IOException
    {

        File fd = null;
        DataInputStream din = null;
        FileInputStream fin = null;
        FileOutputStream fos = null;
        DataOutputStream dos = null;
        String line = null;
        StringBuffer outfn = null;
        StringBuffer oldfn = null;
        File fdn = null;
        File fdo = null;
        int s = 0;

		// copy INI file from temp to perm location (only on the top-level call)
		if (temp != null && perm != null)
			copy(new File(temp), new File(perm));

        // get list of files
        String filelist[] = list_directory(path, new EndsWithFilter(extension));

        File dir = new File(path);

        // print out list of files
        for (int i = 0; i < filelist.length; i++)
           System.out.println(filelist[i]);

        // process the files

        for (int i = 0; i < filelist.length; i++)
         {
            try {
                    fd = new File(dir, filelist[i]);
                }
                catch (Throwable t)
                {
                    System.out.println("Error opening file: " + filelist[i]);
                    System.exit(1);
                }

            // Any listed entry that is not a regular file is handled as a subdirectory.
            if (fd.isFile())
               {
                  fin = new FileInputStream(fd);
                  outfn = new StringBuffer();
                  oldfn = new StringBuffer();

                  // generate output file name
                  if ((s = (filelist[i].lastIndexOf('.'))) != -1)
                      {
                          outfn.append(filelist[i].substring(0, s)).append(".out");
                          oldfn.append(filelist[i].substring(0, s)).append(".old");

                      }
                  else
                      {
                          outfn.append(filelist[i]).append(".out");
                          oldfn.append(filelist[i]).append(".old");
                      }

                  System.out.println(outfn.toString());

                  // outfn now contains the output file name

                  // open new file
                  fos = new FileOutputStream(new File(dir, outfn.toString()));

                  // generate fdo so that we can rename original file to oldfn
                  fdo = new File(dir, oldfn.toString());

                  fdn = new File(dir, outfn.toString());

                  din = new DataInputStream(fin);
                  dos = new DataOutputStream(fos);

                  try {
                          while ((line = din.readLine()) != null)
                              {
                                // Every line is written back ending in "\r\n", whatever ending it
                                // had, and only its first match is replaced.
                                dos.writeBytes(Replace(line, search, replace) + "\r\n");
                             }

                          fin.close();
                          fos.close();
                          // Any earlier .old file is removed first so the rename below does not
                          // find a target already there.
                          if (fdo.exists())
                              fdo.delete();

                          // The original keeps its data under the .old name before the .out file
                          // takes over its name, so the unchanged content is still on disk if the
                          // second rename does not happen. A failed rename is an I/O error.
                          if (!fd.renameTo(fdo) || !fdn.renameTo(fd))
                             throw new IOException("rename failed");
				      }
                  catch (IOException e)
                  {
                     System.out.println("I/O Error");
                     System.exit(1);
                  }
               }
          else if (recurse == true)
             {
                System.out.println("Processing directory: " +
                   dir + File.separator + filelist[i]);
                new procdir(dir + File.separator + filelist[i], extension,
                            search, replace, recurse, null, null);
             }

      }

   }
}
