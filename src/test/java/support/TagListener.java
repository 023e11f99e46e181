/*
 * Gathers EPCModel uploads from a reader's callback thread under the listener's lock. settle waits
 * until the count stops changing, then returns a copy, and tails joins the last four characters of
 * each EPC.
 */
package support;

import com.lanletix.rfid.EPCModel;
import com.lanletix.rfid.IAsynchronousMessage;

import java.util.ArrayList;
import java.util.List;

/** Collects the tags that a reader uploads. */
public class TagListener implements IAsynchronousMessage {
    private final List<EPCModel> tags = new ArrayList<EPCModel>();

    @Override
    public synchronized void OutPutEPC(EPCModel model) {
        tags.add(model);
    }

    /** The tags uploaded once none came for 200 ms, waiting two seconds at most. */
    public List<EPCModel> settle() throws InterruptedException {
        int seen = -1;
        for (int i = 0; i < 10; i++) {
            Thread.sleep(200);
            synchronized (this) {
                // Stops when the count is unchanged across a 200 ms sleep. If none have come yet,
                // it also needs at least four rounds (800 ms). At most ten rounds, about two
                // seconds.
                if (tags.size() == seen && (seen > 0 || i >= 3)) {
                    break;
                }
                seen = tags.size();
            }
        }
        synchronized (this) {
            return new ArrayList<EPCModel>(tags);
        }
    }

    /** The uploaded EPCs' last four hex digits, in upload order. */
    public String tails() throws InterruptedException {
        StringBuilder sb = new StringBuilder();
        for (EPCModel tag : settle()) {
            // Each EPC's last four characters are joined with single spaces, for example "1A2B
            // 3C4D". An EPC shorter than four characters would throw here.
            sb.append(sb.length() == 0 ? "" : " ").append(tag._EPC.substring(tag._EPC.length() - 4));
        }
        return sb.toString();
    }
}
