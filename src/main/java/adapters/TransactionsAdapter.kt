/*
 * Lists the user's transactions in the text-pair rows: the title gives the kind and amount, and
 * the text gives the state and time.
 */
package adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbevia.coinmining.R
import com.lanbevia.valueobjects.model.Transaction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A time as the lists show it. */
fun dateTime(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date(time))

/** The user's transactions: kind and amount, time and state; a tap hands the transaction's id to onItemClick. */
class TransactionsAdapter(@JvmField var transactions: List<Transaction>) : TextPairAdapter(emptyList()) {
    // The screen replaces this to receive the tapped transaction's id; until then taps do nothing.
    @JvmField var onItemClick: (String) -> Unit = {}

    // Counts transactions; the inherited items list stays empty.
    override fun getItemCount() = transactions.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val transaction = transactions[position]
        val context = holder.itemView.context
        holder.itemView.findViewById<TextView>(R.id.item_title).text =
            context.getString(if (transaction.withdraw) R.string.withdrawal_item else R.string.income_item, transaction.amount)
        // The time goes through dateTime, which reads it as milliseconds since the epoch in the
        // device's time zone.
        holder.itemView.findViewById<TextView>(R.id.item_text).text =
            context.getString(if (transaction.completed) R.string.completed_item else R.string.pending_item, dateTime(transaction.time))
        // The listener is set on every bind, so a recycled row reports the transaction it now
        // shows.
        holder.itemView.setOnClickListener { onItemClick(transaction.id) }
    }
}
