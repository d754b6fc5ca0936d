-- ILM home database: the tables the library reads and writes over JDBC (see SQLStringConstants,
-- db/ResultsManager, db/DBUpdateManager and ProfileService). Plain ANSI types, so the script runs
-- as it is on H2 and PostgreSQL; other databases may need their own type names.
-- No primary keys: some code paths write the same key twice (a re-run profile, one summary row
-- per parent and child pair), and rows are matched by value in WHERE clauses instead.

-- One row per profile run.
CREATE TABLE ILM_PROFILING (
    PROFILE_IDENTIFIER   VARCHAR(255),
    PROFILING_TYPE       VARCHAR(100),   -- ILMProfilingType name
    CLIENT_COMPONENT_ID  VARCHAR(255),   -- may be NULL
    PROFILE_NAME         VARCHAR(255),
    STATUS               VARCHAR(50),    -- RUNNING, COMPLETED, ERROR
    START_DATE           TIMESTAMP,
    END_DATE             TIMESTAMP       -- NULL until the run ends
);

-- The platform tasks of a profile.
CREATE TABLE ILM_PROFILING_TASK_MAP (
    PROFILE_TASK_ID      VARCHAR(255),
    TASK_NAME            VARCHAR(255),
    PROFILE_IDENTIFIER   VARCHAR(255),
    STATUS               VARCHAR(50),
    START_DATE           TIMESTAMP,
    END_DATE             TIMESTAMP,
    SOURCE               VARCHAR(255)    -- profiled source name; may be "" or NULL
);

-- Candidate keys (primary key discovery and Erwin unique constraints).
CREATE TABLE ILM_PROFILING_UNIQUENESS (
    PROFILE_IDENTIFIER   VARCHAR(255),
    SCHEMA_NAME          VARCHAR(255),
    TABLE_NAME           VARCHAR(255),
    COLUMN_NAMES         VARCHAR(4000),  -- name#position pairs, e.g. "A#1#B#2"
    UNIQUE_PERCENTAGE    REAL,
    VERIFY               VARCHAR(50),    -- TRUE, FALSE, NOT_VERIFIED
    STATUS               VARCHAR(50)
);

-- Parent and child key pairs (relationship discovery and Erwin foreign keys).
CREATE TABLE ILM_PROFILING_RELATIONSHIPS (
    PROFILE_IDENTIFIER   VARCHAR(255),
    ENTITY_NAME          VARCHAR(255),
    ENTITY_DRIVING_TABLE VARCHAR(255),
    PARENT_SCHEMA_NAME   VARCHAR(255),
    PARENT_TABLE         VARCHAR(255),
    PARENT_COLUMNS       VARCHAR(4000),  -- "A,B" when discovered, "A#1#B#2" from Erwin
    CHILD_SCHEMA_NAME    VARCHAR(255),
    CHILD_TABLE          VARCHAR(255),
    CHILD_COLUMNS        VARCHAR(4000),
    RELATIONSHIP_TYPE    VARCHAR(100),
    OVERLAP_PERCENTAGE   REAL,           -- the confidence measure on insert
    PARENT_UNMATCHED     REAL,
    CHILD_UNMATCHED      REAL,
    VERIFY               VARCHAR(20),    -- not inserted; later "True"/"False", NULL reads as false
    STATUS               VARCHAR(50)
);

-- Entity summary: one row per parent and child table of a discovered entity.
CREATE TABLE ILM_PROFILING_ENTITY (
    PROFILE_IDENTIFIER   VARCHAR(255),
    OBJECT_TYPE          VARCHAR(50),    -- "Entity", "Others / Group" or ""
    ENTITY_NAME          VARCHAR(512),   -- entity name + "_" + parent table
    PARENT_SCHEMA_NAME   VARCHAR(255),
    PARENT_TABLE         VARCHAR(255),
    CHILD_TABLE          VARCHAR(255),
    RELATIONSHIP_COUNT   REAL,           -- read back as text and parsed, so never NULL
    STATUS               VARCHAR(50)
);

-- Data domain (sensitive data) matches per column.
CREATE TABLE ILM_PROFILING_SENSITIVE_DATA (
    PROFILE_IDENTIFIER       VARCHAR(255),
    SCHEMA_NAME              VARCHAR(255),
    TABLE_NAME               VARCHAR(255),
    COLUMN_NAME              VARCHAR(255),
    INFERRED_DATA_TYPE       VARCHAR(255),
    DOCUMENTED_DATA_TYPE     VARCHAR(255),
    PATTERN                  VARCHAR(4000),
    SATISFIED_ROW_COUNT      BIGINT,     -- written as a float, read as an int
    SATISFIED_ROW_PERCENTAGE REAL,
    CONFORMANCE_PERCENTAGE   REAL,
    NULL_PERCENTAGE          REAL,
    VERIFIED                 VARCHAR(50),-- "FALSE" (or 0.0 from the metadata path) until verified
    PROFILED_DATA_DOMAIN     VARCHAR(255),
    PROFILED_COLUMN_MATCH    VARCHAR(255),
    STATUS                   VARCHAR(50)
);
