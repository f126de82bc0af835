/*
 * Reads the descriptor file named by the first argument, prints it, checks every prerequisite
 * against the version, device id and fwid given in the other arguments, then writes the descriptor
 * to standard output as XML. The numeric arguments are parsed before the file is opened, so bad
 * input stops the program before any reading. A read or validation failure prints its message and
 * exits with status 1. The same validator array is reused for each prerequisite.
 */
import com.evvato.update.descriptor.Descriptor;
import com.evvato.update.descriptor.Prerequisite;
import com.evvato.update.descriptor.PrerequisiteScope;
import com.evvato.update.descriptor.constraint.ConstraintResult;
import com.evvato.update.descriptor.constraint.ConstraintValidateResults;
import com.evvato.update.descriptor.constraint.ConstraintValidator;
import com.evvato.update.descriptor.constraint.DateConstraint;
import com.evvato.update.descriptor.constraint.DeviceConstraint;
import com.evvato.update.descriptor.constraint.ScopedConstraintValidator;
import com.evvato.update.descriptor.constraint.VersionConstraint;
import com.evvato.update.descriptor.exception.DescriptorValidationException;
import com.evvato.update.descriptor.exception.UnsupportedModelVersionException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a descriptor, checks its prerequisites against a device state and writes it back as XML.
 *
 * Usage: DescriptorCheck &lt;descriptor.xml&gt; &lt;version&gt; &lt;device id&gt; &lt;fwid&gt;
 */
public class DescriptorCheck {

    public static void main(String[] args) throws Exception {
        String version = args[1];
        // Integer.valueOf throws NumberFormatException for a non-numeric argument, and too few
        // arguments throw ArrayIndexOutOfBoundsException; neither is caught.
        Integer id = Integer.valueOf(args[2]);
        Integer fwid = Integer.valueOf(args[3]);

        Descriptor descriptor;
        try (InputStream stream = new FileInputStream(args[0])) {
            descriptor = Descriptor.read(stream);
        } catch (DescriptorValidationException | UnsupportedModelVersionException | IOException e) {
            System.err.println(e.getMessage());
            System.exit(1);
            // The compiler does not know that System.exit never returns, so this return keeps
            // descriptor definitely assigned below.
            return;
        }
        System.out.println(descriptor);

        // Each cast picks the constraint type its lambda handles, and every lambda captures the
        // command-line values; all three are registered with PrerequisiteScope.ALL.
        ScopedConstraintValidator[] validators = {
            new ScopedConstraintValidator((ConstraintValidator<VersionConstraint>) (prerequisite, constraint) -> constraint.validate(version), PrerequisiteScope.ALL),
            new ScopedConstraintValidator((ConstraintValidator<DateConstraint>) (prerequisite, constraint) -> constraint.validate(), PrerequisiteScope.ALL),
            new ScopedConstraintValidator((ConstraintValidator<DeviceConstraint>) (prerequisite, constraint) -> constraint.validate(id, fwid, version), PrerequisiteScope.ALL)
        };
        for (Prerequisite prerequisite : descriptor.getPrerequisites()) {
            ConstraintValidateResults results = prerequisite.validate(validators);
            // A passing prerequisite prints one PASS line; otherwise each failed constraint prints
            // its own FAIL line with the prerequisite's scope.
            if (results.isPass()) {
                System.out.println("PASS (" + prerequisite.getScope() + ")");
            }
            for (ConstraintResult result : results.getFailedConstraintResults()) {
                System.out.println("FAIL (" + prerequisite.getScope() + "): " + result.getFailMessage());
            }
        }
        System.out.println();

        // The XML form is written after the check results, so it follows the toString dump and the
        // PASS and FAIL lines.
        Descriptor.write(descriptor, System.out);
        System.out.println();
    }
}
