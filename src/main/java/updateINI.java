import java.io.IOException;

/**
* UpdateINI utility
*
*/

public class updateINI
{
    /**
     * The usage routine for the updateINI utility.
     *
     */
    public static void usage()
    {
       System.out.println("Usage: java ReplaceinFile <search string> <replacement " +
                           "string> <-e extension> <-d> <-bd beginningdirectory>");
       System.exit(0);


    }

    /**
     * This is the main routine for this application.
     *
     * @param args
     * @exception   IOException
     */
    public static void main(String[] args)
       throws IOException
    {
        String extension = null;
        String path = null;

        boolean recurse = false;

        // At least eight arguments are needed to get past this check.
        if (args.length < 8)
           usage();

        for (int i = 0; i < args.length; i++)
            {
                // parse command line options
                if (args[i].equals("-e"))
                   if (++i < args.length)
                      {
                         extension = args[i];
                      }
                   else
                      usage();

                if (args[i].equals("-bd"))
                   if (++i < args.length)
                      {
                         path = args[i];
                      }
                   else
                      usage();

                if (args[i].equals("-d"))
                      {
                         recurse = true;
                      }
             }

        // Without -bd the current working directory is processed.
        if (path == null)
           path = System.getProperty("user.dir");

         // args[0] and args[1] are the search and replacement strings, and args[6] and args[7] are
         // taken as the temp and perm paths, so eight arguments are expected.
         new procdir(path, extension, args[0], args[1], recurse, args[6], args[7]);

      }
}
