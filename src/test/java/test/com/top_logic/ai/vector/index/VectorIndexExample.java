package test.com.top_logic.ai.vector.index;

import com.top_logic.ai.vector.index.VectorIndex;

import dev.langchain4j.data.segment.TextSegment;
import dev.langchain4j.store.embedding.EmbeddingMatch;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Example: stores text files in the {@link VectorIndex} and prints the matches of a query.
 */
public class VectorIndexExample {

	/**
	 * @param args
	 *        The query, then the paths of the text files to search. Prints each match, best first,
	 *        one a line: its score and its text.
	 */
	public static void main(String[] args) throws IOException {
		VectorIndex vectorIndex = VectorIndex.getInstance();
		for (int i = 1; i < args.length; i++) {
			Path file = Paths.get(args[i]);
			Map<String, Object> content = Map.of("content", Files.readString(file, StandardCharsets.UTF_8));
			vectorIndex.storeToVectorStore(vectorIndex.getDocumentUUID(file.getFileName().toString()).toString(), content);
		}
		for (EmbeddingMatch<TextSegment> match : vectorIndex.searchVectorIndex(args[0])) {
			System.out.println(match.score() + "\t" + match.embedded().text().replaceAll("\\s+", " ").strip());
		}
	}
}
