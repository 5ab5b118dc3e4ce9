/*
 * Tests a vector index in two steps that share the one VectorIndex instance. The first test reads
 * each plain file in a test data directory and stores its text under an ID that getDocumentUUID
 * derives from the file name. The second test runs three text queries and checks that the best
 * match carries the ID of the file named after the query plus ".txt". The search depends on the
 * store that the first test filled, so the suite adds the two tests in that order. Both run inside
 * a service setup with model, label provider and indexing modules.
 */
package test.com.top_logic.ai.vector.index;

import com.top_logic.ai.vector.index.VectorIndex;
import com.top_logic.basic.Logger;
import com.top_logic.basic.col.TupleFactory.Pair;
import com.top_logic.basic.module.BasicRuntimeModule;
import com.top_logic.knowledge.indexing.DefaultIndexingService;
import com.top_logic.layout.provider.LabelProviderService;
import com.top_logic.util.model.ModelService;

import dev.langchain4j.data.segment.TextSegment;
import dev.langchain4j.store.embedding.EmbeddingMatch;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import test.com.top_logic.basic.BasicTestCase;
import test.com.top_logic.basic.module.ServiceTestSetup;
import test.com.top_logic.knowledge.KBSetup;

public class VectorIndexTest extends BasicTestCase {
	private VectorIndex _vectorIndex;
	/**
	 * Relative path, so it resolves against the working directory and the tests must start from
	 * the project root.
	 */
	private final String filesDir = "src/test/java/test/com/top_logic/ai/vector/index/testdata";

	private List<Pair<String, Map<String, Object>>> loadTestFiles() {
		List<Pair<String, Map<String, Object>>> contents = new ArrayList<>();

		// Subdirectories are skipped. A set keeps no order, but each file is stored under its own
		// ID, so the order of processing does not change the result.
		Set<String> filenames = Stream.of(new File(filesDir).listFiles())
			.filter(file -> !file.isDirectory())
			.map(File::getName)
			.collect(Collectors.toSet());

		for (String filename : filenames) {
			try {
				Map<String, Object> content = new HashMap<>();
				String file = filesDir + "/" + filename;
				// The whole file is read as UTF-8 and becomes the only entry, "content", of the
				// metadata map handed to the store.
				String fileContent = Files.readString(Paths.get(file), StandardCharsets.UTF_8);
				content.put("content", fileContent);
				contents.add(new Pair<>(filename, content));
			} catch (IOException e) {
				// A file that cannot be read is reported and skipped, so the list can hold fewer
				// entries than the directory.
				e.printStackTrace();
			}
		}
		return contents;
	}

	public void testIndexText() {
		List<Pair<String, Map<String, Object>>> contentsToIndex = loadTestFiles();
		_vectorIndex = VectorIndex.getInstance();
		for (Pair<String, Map<String, Object>> content : contentsToIndex) {
			// The store key is the string form of the UUID made from the file name, the same
			// mapping the search test uses to check hits.
			_vectorIndex.storeToVectorStore(
					_vectorIndex.getDocumentUUID(content.getFirst().toString()).toString(),
					content.getSecond());
		}
	}

	/**
	 * Relies on the store filled by testIndexText. The best match of each query must come from the
	 * data file named after that query.
	 */
	public void testSearchVectorStore() {
		_vectorIndex = VectorIndex.getInstance();
		List<String> searchQueries = List.of("Sights of ancient empire remains", "Remarkable architecture", "Oriental spirit");
		for (String query : searchQueries) {

			Logger.info("=============== Search Vector index for matches for query \"" + query + "\"", this.getClass());
			List<EmbeddingMatch<TextSegment>> retrievedSegments = _vectorIndex.searchVectorIndex(query);

			for (EmbeddingMatch<TextSegment> retrievedSegment : retrievedSegments) {
				Logger.info(retrievedSegment.toString(), this.getClass());
			}
			// Only the top match is checked: for "Oriental spirit" it must carry the documentId
			// equal to getDocumentUUID("Oriental spirit.txt").
			assertEquals(_vectorIndex.getDocumentUUID(query + ".txt").toString(),
				retrievedSegments.get(0).embedded().metadata().getString("documentId"));
		}
	}

	private static TestCase createTest(String method) {
		return new VectorIndexTest(method);
	}

	public VectorIndexTest(String name) {
		super(name);
	}

	public static Test suite() {
		TestSuite suite = new TestSuite(VectorIndexTest.class.getName());

		try {

			// The tests are added by name in a fixed order, so indexing runs before searching.
			suite.addTest(VectorIndexTest.createTest("testIndexText"));
			suite.addTest(VectorIndexTest.createTest("testSearchVectorStore"));

		} catch (Exception ex) {
			throw new RuntimeException("Failed to create ordered test suite", ex);
		}
		BasicRuntimeModule<?>[] modules = getModules();
		return KBSetup.getSingleKBTest(ServiceTestSetup.createSetup(suite, modules));
	}

	/**
	 * Builds a suite from every test method of the given class and appends the extra modules to
	 * the base set.
	 */
	protected static Test suite(Class<? extends Test> test, BasicRuntimeModule<?>... additionalModules) {
		TestSuite suite = new TestSuite(test);
		BasicRuntimeModule<?>[] modules = getModules(additionalModules);
		return KBSetup.getSingleKBTest(ServiceTestSetup.createSetup(suite, modules));
	}

	private static BasicRuntimeModule<?>[] getModules(BasicRuntimeModule<?>... additionalModules) {
		ArrayList<BasicRuntimeModule<?>> modules = new ArrayList<>();
		modules.add(ModelService.Module.INSTANCE);
		modules.add(LabelProviderService.Module.INSTANCE);
		modules.add(DefaultIndexingService.Module.INSTANCE);
		// The three base modules come first, then any extra ones in the order given. With none
		// given, the array holds just the three.
		modules.addAll(Arrays.asList(additionalModules));
		return modules.toArray(new BasicRuntimeModule[modules.size()]);
	}
}
